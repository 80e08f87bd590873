package org.beltavex.soap.server.rbac;

/**
 * A permission of the RBAC runtime: the right to call the operation of that name.
 * Two objects of the same name are the same permission.
 */
public class RBACPermission {
   private String name;

   public RBACPermission(String name) {
      this.name = name;
   }

   public boolean equals(Object o) {
      // Equality is by name alone, and the name must not be null because equals and hashCode
      // dereference it.
      return o instanceof RBACPermission && name.equals(((RBACPermission) o).name);
   }

   public int hashCode() {
      return name.hashCode();
   }

   public String toString() {
      return name;
   }
}
