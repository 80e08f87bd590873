package org.beltavex.soap.server.rbac;

/**
 * A role of the RBAC runtime, known by its name.
 * Two objects of the same name are the same role.
 */
public class RBACRole {
   private String name;

   public RBACRole(String name) {
      this.name = name;
   }

   /**
    * Compares names only; a null name makes equals and hashCode throw.
    */
   public boolean equals(Object o) {
      return o instanceof RBACRole && name.equals(((RBACRole) o).name);
   }

   public int hashCode() {
      return name.hashCode();
   }

   public String toString() {
      return name;
   }
}
