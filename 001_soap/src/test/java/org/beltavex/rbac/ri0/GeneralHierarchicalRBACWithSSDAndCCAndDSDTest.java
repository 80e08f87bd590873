package org.beltavex.rbac.ri0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.beltavex.soap.server.rbac.RBACHandlerException;
import org.beltavex.soap.server.rbac.RBACPermission;
import org.beltavex.soap.server.rbac.RBACRole;
import org.beltavex.soap.server.rbac.RBACSession;
import org.beltavex.soap.server.rbac.RBACUser;
import org.junit.Before;
import org.junit.Test;

public class GeneralHierarchicalRBACWithSSDAndCCAndDSDTest {
   private GeneralHierarchicalRBACWithSSDAndCCAndDSD rt;
   private RBACRole admin = new RBACRole("admin"), teacher = new RBACRole("teacher"),
         student = new RBACRole("student"), auditor = new RBACRole("auditor");
   private RBACUser bob = new RBACUser("12"), alice = new RBACUser("29");
   private RBACPermission echo = new RBACPermission("echo"), grade = new RBACPermission("grade");

   // admin > teacher > student; student may echo, teacher may grade; auditor stands apart.
   @Before
   public void setUp() throws Exception {
      rt = new GeneralHierarchicalRBACWithSSDAndCCAndDSD();
      RBACRole[] roles = {admin, teacher, student, auditor};
      for (int i = 0; i < roles.length; i++) {
         rt.AddRole(roles[i]);
      }
      rt.AddUser(bob);
      rt.AddUser(alice);
      rt.AddPermission(echo);
      rt.AddPermission(grade);
      rt.GrantPermission(echo, student);
      rt.GrantPermission(grade, teacher);
      rt.AddInheritance(admin, teacher);
      rt.AddInheritance(teacher, student);
   }

   private Set set(Object[] o) {
      return new HashSet(Arrays.asList(o));
   }

   private RBACSession open(RBACUser user, Object[] active) throws Exception {
      RBACSession s = new RBACSession(String.valueOf(System.nanoTime()));
      rt.CreateSession(user, set(active), s);
      return s;
   }

   private interface Call { void run() throws Exception; }

   // The call must be refused with an RBACHandlerException.
   private void refused(Call c) throws Exception {
      try {
         c.run();
         fail("accepted");
      } catch (RBACHandlerException e) {
      }
   }

   @Test
   public void permissionsReachSeniorsAndOnlyActiveRolesCount() throws Exception {
      rt.AssignUser(bob, admin);
      assertEquals(set(new Object[] {admin, teacher, student}), rt.AuthorizedRoles(bob));
      RBACSession all = open(bob, new Object[] {admin});
      assertTrue(rt.CheckAccess(all, echo));
      assertTrue(rt.CheckAccess(all, grade));
      RBACSession low = open(bob, new Object[] {student});
      assertTrue(rt.CheckAccess(low, echo));
      assertFalse(rt.CheckAccess(low, grade));
      assertFalse(rt.CheckAccess(open(bob, new Object[0]), echo));
      rt.AssignUser(alice, student);
      refused(new Call() { public void run() throws Exception { open(alice, new Object[] {teacher}); } });
      refused(new Call() { public void run() throws Exception { rt.CheckAccess(new RBACSession("none"), echo); } });
      // a cycle in the hierarchy is refused
      refused(new Call() { public void run() throws Exception { rt.AddInheritance(student, admin); } });
   }

   @Test
   public void cardinalityIsEnforcedOnAssignment() throws Exception {
      rt.AddCardinalityConstraint("oneAdmin", admin, 1);
      rt.AssignUser(bob, admin);
      refused(new Call() { public void run() throws Exception { rt.AssignUser(alice, admin); } });
      rt.AssignUser(alice, teacher);
      refused(new Call() { public void run() throws Exception { rt.AddCardinalityConstraint("noTeacher", teacher, 0); } });
   }

   @Test
   public void staticSeparationOfDutyCountsInheritedRoles() throws Exception {
      rt.CreateSsdSet("audit", set(new Object[] {student, auditor}), 2);
      rt.AssignUser(bob, auditor);
      // admin brings student in through the hierarchy
      refused(new Call() { public void run() throws Exception { rt.AssignUser(bob, admin); } });
      assertEquals(set(new Object[] {auditor}), rt.AuthorizedRoles(bob));
      rt.AssignUser(alice, teacher);
      rt.AssignUser(alice, admin);
      // a set the present assignments already break is refused
      refused(new Call() { public void run() throws Exception { rt.CreateSsdSet("staff", set(new Object[] {admin, teacher}), 2); } });
      refused(new Call() { public void run() throws Exception { rt.AddInheritance(auditor, student); } });
   }

   @Test
   public void dynamicSeparationOfDutyLimitsOneSession() throws Exception {
      rt.CreateDsdSet("twoHats", set(new Object[] {teacher, auditor}), 2);
      rt.AssignUser(bob, teacher);
      rt.AssignUser(bob, auditor);
      refused(new Call() { public void run() throws Exception { open(bob, new Object[] {teacher, auditor}); } });
      assertTrue(rt.CheckAccess(open(bob, new Object[] {teacher}), grade));
      assertFalse(rt.CheckAccess(open(bob, new Object[] {auditor}), grade));
   }
}
