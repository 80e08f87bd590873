package org.beltavex.soap.server.secmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * UserManager over an H2 database in a temporary directory, built by the shipped schema script
 * (run from 001_soap).
 */
public class UserManagerTest {

   @Test
   public void readsUsersOfTheDatabase() throws Exception {
      File dir = Files.createTempDirectory("userdb").toFile();
      String url = "jdbc:h2:" + new File(dir, "userdb").getAbsolutePath() + ";INIT=RUNSCRIPT FROM '"
            + new File("ACTSoap/conf/userdb.sql").getAbsolutePath().replace('\\', '/') + "'";
      Connection con = DriverManager.getConnection(url, "sa", "");
      Statement st = con.createStatement();
      // Values follow the column order of the schema script: ID, name, password, DN.
      st.executeUpdate("INSERT INTO USERS VALUES (12, 'bob', 'bob123', 'CN=bob, O=beltavex')");
      st.executeUpdate("INSERT INTO USERS VALUES (29, 'alice', 'alice123', NULL)");
      con.close();

      UserManager um = new UserManager("org.h2.Driver", url, "sa", "");
      assertEquals(12, um.getUserID("bob"));
      // An unknown name gives -1, while an unknown ID gives a null name below.
      assertEquals(-1, um.getUserID("mallory"));
      assertEquals("alice123", um.getPassword(29));
      assertEquals("alice", um.getUserName(29));
      assertNull(um.getUserName(7));
      // The DN is given exactly as it was stored.
      assertEquals(12, um.getIDbyDN("CN=bob, O=beltavex"));
      // an unknown DN gives the guest ID, which the certificate login takes for no account
      assertEquals(0, um.getIDbyDN("CN=alice"));
   }
}
