/*
 * Writes a role file with two users to a temporary file and reads it through RBACManager. It
 * checks lookups by role and by user name, then changes two assignments and checks that a new
 * manager on the same path sees them.
 */
package org.beltavex.soap.server.secmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * RBACManager over a role file in a temporary directory.
 */
public class RBACManagerTest {

   @Test
   public void readsAndWritesBackTheRoleFile() throws Exception {
      File file = File.createTempFile("RBAC", ".xml");
      file.deleteOnExit();
      FileOutputStream out = new FileOutputStream(file);
      out.write(("<RBAC><User ID=\"12\" Name=\"bob\"><Role>Echo.Echo.admin</Role></User>"
            + "<User ID=\"29\" Name=\"alice\"><Role>Echo.Echo.admin</Role><Role>my.bank.Account.teller</Role></User>"
            + "</RBAC>").getBytes("UTF-8"));
      out.close();

      RBACManager m = new RBACManager(file.getPath());
      // Bob and alice both hold Echo.Echo.admin, and the IDs are expected in the order the users
      // appear in the file.
      assertArrayEquals(new int[] {12, 29}, m.getUserIDsInRole("Echo.Echo.admin"));
      assertEquals(Arrays.asList(new String[] {"Echo.Echo.admin", "my.bank.Account.teller"}),
            m.getUserPlayingRoleNames("alice"));
      // the WSAR name may hold dots
      Vector last = (Vector) m.getAllUserAndRoles().lastElement();
      // Alice's second role comes back as ID, name and three parts: the last two dots split off
      // Account and teller, and my.bank stays whole.
      assertEquals(Arrays.asList(new String[] {"29", "alice", "my.bank", "Account", "teller"}), last);

      m.asignUserToRole(12, "my.bank.Account.teller");
      m.deleteUserToRoleAsignment(29, "Echo.Echo.admin");
      m = new RBACManager(file.getPath());
      assertArrayEquals(new int[] {12}, m.getUserIDsInRole("Echo.Echo.admin"));
      assertArrayEquals(new int[] {12, 29}, m.getUserIDsInRole("my.bank.Account.teller"));
   }
}
