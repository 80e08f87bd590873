/*
 * Stand-in: a small working replacement for the maker's RBAC runtime (org.beltavex.rbac.ri0),
 * which is not available. Written from what org.beltavex.soap.server.rbac.RBAC calls.
 */
package org.beltavex.rbac.ri0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.beltavex.soap.server.rbac.RBACHandlerException;
import org.beltavex.soap.server.rbac.RBACPermission;
import org.beltavex.soap.server.rbac.RBACRole;
import org.beltavex.soap.server.rbac.RBACSession;
import org.beltavex.soap.server.rbac.RBACUser;
import org.beltavex.soap.util.i18n.Message;

/**
 * RBAC runtime after the ANSI RBAC standard (INCITS 359): general role hierarchies with static
 * separation of duty (SSD), dynamic separation of duty (DSD) and role cardinality constraints (CC).
 * <p>
 * A senior role inherits every permission of its juniors (AddInheritance(senior, junior)); the roles
 * a user is authorized for are the roles assigned to the user and all their juniors. An SSD set
 * (roles, n) forbids a user to be authorized for n or more of its roles; a DSD set (roles, n) forbids
 * a session to activate n or more of its roles; a cardinality constraint limits the number of users
 * assigned to a role. A command that would break a rule is refused with an RBACHandlerException and
 * changes nothing.
 * <p>
 * Sessions are kept only as long as their RBACSession object is referenced by the caller.
 */
public class GeneralHierarchicalRBACWithSSDAndCCAndDSD {
   private Set users = new HashSet();
   private Set roles = new HashSet();
   private Set permissions = new HashSet();
   // user -> roles assigned to the user
   private Map userRoles = new HashMap();
   // role -> permissions granted to the role
   private Map rolePermissions = new HashMap();
   // role -> its immediate juniors
   private Map juniors = new HashMap();
   // cardinality constraint name -> role, and -> maximal number of assigned users
   private Map ccRole = new HashMap();
   private Map ccCardinality = new HashMap();
   // SSD / DSD set name -> role set, and -> cardinality
   private Map ssdRoles = new HashMap();
   private Map ssdCardinality = new HashMap();
   private Map dsdRoles = new HashMap();
   private Map dsdCardinality = new HashMap();
   // session -> roles active in it
   private Map sessions = new WeakHashMap();

   public synchronized void AddUser(RBACUser user) throws RBACHandlerException {
      if (!users.add(user)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_USER_EXISTS", user.toString()));
      }
      userRoles.put(user, new HashSet());
   }

   public synchronized void AddRole(RBACRole role) throws RBACHandlerException {
      if (!roles.add(role)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_ROLE_EXISTS", role.toString()));
      }
      rolePermissions.put(role, new HashSet());
      juniors.put(role, new HashSet());
   }

   public synchronized void AddPermission(RBACPermission permission) throws RBACHandlerException {
      if (!permissions.add(permission)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_PERMISSION_EXISTS", permission.toString()));
      }
   }

   public synchronized void GrantPermission(RBACPermission permission, RBACRole role) throws RBACHandlerException {
      checkRole(role);
      if (!permissions.contains(permission)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_NO_PERMISSION", permission.toString()));
      }
      ((Set) rolePermissions.get(role)).add(permission);
   }

   /**
    * Assigns the user to the role, unless the role's cardinality constraints or an SSD set forbid it.
    */
   public synchronized void AssignUser(RBACUser user, RBACRole role) throws RBACHandlerException {
      checkUser(user);
      checkRole(role);
      Set assigned = (Set) userRoles.get(user);
      if (assigned.contains(role)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_ALREADY_ASSIGNED", user.toString(), role.toString()));
      }
      for (Iterator it = ccRole.entrySet().iterator(); it.hasNext();) {
         Map.Entry cc = (Map.Entry) it.next();
         int max = ((Integer) ccCardinality.get(cc.getKey())).intValue();
         if (cc.getValue().equals(role) && assignedUsers(role) + 1 > max) {
            throw new RBACHandlerException(Message.getMessage("RBAC_CC_BROKEN", (String) cc.getKey(), role.toString()));
         }
      }
      assigned.add(role);
      String broken = brokenSsd();
      if (broken != null) {
         assigned.remove(role);
         throw new RBACHandlerException(Message.getMessage("RBAC_SSD_BROKEN", broken));
      }
   }

   /**
    * Makes senior an immediate senior of junior, unless it already is, this closes a cycle, or the
    * users' larger authorized role sets would break an SSD set.
    */
   public synchronized void AddInheritance(RBACRole senior, RBACRole junior) throws RBACHandlerException {
      checkRole(senior);
      checkRole(junior);
      if (seniorOrEqual(junior, senior) || !((Set) juniors.get(senior)).add(junior)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_BAD_INHERITANCE", senior.toString(), junior.toString()));
      }
      String broken = brokenSsd();
      if (broken != null) {
         ((Set) juniors.get(senior)).remove(junior);
         throw new RBACHandlerException(Message.getMessage("RBAC_SSD_BROKEN", broken));
      }
   }

   /**
    * Limits the role to at most cardinality assigned users; refused if it already has more.
    */
   public synchronized void AddCardinalityConstraint(String name, RBACRole role, int cardinality) throws RBACHandlerException {
      checkRole(role);
      if (ccRole.containsKey(name)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_CONSTRAINT_EXISTS", name));
      }
      if (cardinality < 0 || assignedUsers(role) > cardinality) {
         throw new RBACHandlerException(Message.getMessage("RBAC_CC_BROKEN", name, role.toString()));
      }
      ccRole.put(name, role);
      ccCardinality.put(name, new Integer(cardinality));
   }

   /**
    * Creates an SSD set: no user may be authorized for cardinality or more of its roles. Refused if a
    * user already is.
    */
   public synchronized void CreateSsdSet(String name, Set roleSet, int cardinality) throws RBACHandlerException {
      checkSodSet(name, ssdRoles, roleSet, cardinality);
      ssdRoles.put(name, new HashSet(roleSet));
      ssdCardinality.put(name, new Integer(cardinality));
      if (brokenSsd() != null) {
         ssdRoles.remove(name);
         ssdCardinality.remove(name);
         throw new RBACHandlerException(Message.getMessage("RBAC_SSD_BROKEN", name));
      }
   }

   /**
    * Creates a DSD set: no session may activate cardinality or more of its roles. Refused if a live
    * session already does.
    */
   public synchronized void CreateDsdSet(String name, Set roleSet, int cardinality) throws RBACHandlerException {
      checkSodSet(name, dsdRoles, roleSet, cardinality);
      for (Iterator it = sessions.values().iterator(); it.hasNext();) {
         if (count((Set) it.next(), roleSet) >= cardinality) {
            throw new RBACHandlerException(Message.getMessage("RBAC_DSD_BROKEN", name));
         }
      }
      dsdRoles.put(name, new HashSet(roleSet));
      dsdCardinality.put(name, new Integer(cardinality));
   }

   /**
    * The roles the user is authorized for: those assigned to the user and all their juniors.
    */
   public synchronized Set AuthorizedRoles(RBACUser user) throws RBACHandlerException {
      checkUser(user);
      Set result = new HashSet();
      for (Iterator it = ((Set) userRoles.get(user)).iterator(); it.hasNext();) {
         addJuniors((RBACRole) it.next(), result);
      }
      return result;
   }

   /**
    * Opens a session of the user with the given roles active. Each role must be one the user is
    * authorized for, and the active roles must not break a DSD set.
    */
   public synchronized void CreateSession(RBACUser user, Set roleSet, RBACSession session) throws RBACHandlerException {
      Set authorized = AuthorizedRoles(user);
      if (sessions.containsKey(session)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_SESSION_EXISTS", session.toString()));
      }
      for (Iterator it = roleSet.iterator(); it.hasNext();) {
         Object role = it.next();
         if (!authorized.contains(role)) {
            throw new RBACHandlerException(Message.getMessage("RBAC_NOT_AUTHORIZED", user.toString(), role.toString()));
         }
      }
      for (Iterator it = dsdRoles.entrySet().iterator(); it.hasNext();) {
         Map.Entry dsd = (Map.Entry) it.next();
         if (count(roleSet, (Set) dsd.getValue()) >= ((Integer) dsdCardinality.get(dsd.getKey())).intValue()) {
            throw new RBACHandlerException(Message.getMessage("RBAC_DSD_BROKEN", (String) dsd.getKey()));
         }
      }
      sessions.put(session, new HashSet(roleSet));
   }

   /**
    * Closes the session: its roles are no longer active.
    */
   public synchronized void DeleteSession(RBACUser user, RBACSession session) throws RBACHandlerException {
      sessions.remove(session);
   }

   /**
    * True if a role active in the session holds the permission itself or through one of its juniors.
    */
   public synchronized boolean CheckAccess(RBACSession session, RBACPermission permission) throws RBACHandlerException {
      Set active = (Set) sessions.get(session);
      if (active == null) {
         throw new RBACHandlerException(Message.getMessage("RBAC_NO_SESSION", session.toString()));
      }
      Set reached = new HashSet();
      for (Iterator it = active.iterator(); it.hasNext();) {
         addJuniors((RBACRole) it.next(), reached);
      }
      for (Iterator it = reached.iterator(); it.hasNext();) {
         if (((Set) rolePermissions.get(it.next())).contains(permission)) {
            return true;
         }
      }
      return false;
   }

   private void checkUser(RBACUser user) throws RBACHandlerException {
      if (!users.contains(user)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_NO_USER", user.toString()));
      }
   }

   private void checkRole(RBACRole role) throws RBACHandlerException {
      if (!roles.contains(role)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_NO_ROLE", role.toString()));
      }
   }

   /**
    * An SSD or DSD set needs a new name, known roles, and 2 <= cardinality <= number of roles.
    */
   private void checkSodSet(String name, Map sets, Set roleSet, int cardinality) throws RBACHandlerException {
      if (sets.containsKey(name)) {
         throw new RBACHandlerException(Message.getMessage("RBAC_CONSTRAINT_EXISTS", name));
      }
      for (Iterator it = roleSet.iterator(); it.hasNext();) {
         checkRole((RBACRole) it.next());
      }
      if (cardinality < 2 || cardinality > roleSet.size()) {
         throw new RBACHandlerException(Message.getMessage("RBAC_BAD_CARDINALITY", name, String.valueOf(cardinality)));
      }
   }

   /**
    * The name of an SSD set some user's authorized roles break, or null.
    */
   private String brokenSsd() throws RBACHandlerException {
      for (Iterator u = users.iterator(); u.hasNext();) {
         Set authorized = AuthorizedRoles((RBACUser) u.next());
         for (Iterator it = ssdRoles.entrySet().iterator(); it.hasNext();) {
            Map.Entry ssd = (Map.Entry) it.next();
            if (count(authorized, (Set) ssd.getValue()) >= ((Integer) ssdCardinality.get(ssd.getKey())).intValue()) {
               return (String) ssd.getKey();
            }
         }
      }
      return null;
   }

   private int assignedUsers(RBACRole role) {
      int n = 0;
      for (Iterator it = userRoles.values().iterator(); it.hasNext();) {
         if (((Set) it.next()).contains(role)) {
            n++;
         }
      }
      return n;
   }

   private static int count(Set a, Set b) {
      int n = 0;
      for (Iterator it = a.iterator(); it.hasNext();) {
         if (b.contains(it.next())) {
            n++;
         }
      }
      return n;
   }

   private boolean seniorOrEqual(RBACRole senior, RBACRole junior) {
      Set reached = new HashSet();
      addJuniors(senior, reached);
      return reached.contains(junior);
   }

   // Adds the role and every role below it in the hierarchy to the set.
   private void addJuniors(RBACRole role, Set result) {
      if (result.add(role)) {
         for (Iterator it = ((Set) juniors.get(role)).iterator(); it.hasNext();) {
            addJuniors((RBACRole) it.next(), result);
         }
      }
   }
}
