package org.beltavex.soap.server.rbac;

/**
 * A user of the RBAC runtime, known by the user ID of the user database.
 * Two objects of the same ID are the same user.
 */
public class RBACUser {
   private String name;

   public RBACUser(String name) {
      this.name = name;
   }

   /**
    * Identity is the user ID alone, which must not be null.
    */
   public boolean equals(Object o) {
      return o instanceof RBACUser && name.equals(((RBACUser) o).name);
   }

   public int hashCode() {
      return name.hashCode();
   }

   public String toString() {
      return name;
   }
}
