package org.beltavex.soap.server.rbac;

/**
 * A session of the RBAC runtime, known by its ID; the runtime holds the roles active in it.
 * Two objects of the same ID are the same session.
 */
public class RBACSession {
   private String name;

   public RBACSession(String name) {
      this.name = name;
   }

   /**
    * Same ID means same session; a null ID makes equals and hashCode throw NullPointerException.
    */
   public boolean equals(Object o) {
      return o instanceof RBACSession && name.equals(((RBACSession) o).name);
   }

   public int hashCode() {
      return name.hashCode();
   }

   public String toString() {
      return name;
   }
}
