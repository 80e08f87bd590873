package org.beltavex.soap.server.rbac;

/**
 * Thrown when the RBAC runtime cannot be built from a service's RBAC configuration, when a change to
 * it breaks one of its rules, or when a request is refused access.
 */
public class RBACHandlerException extends Exception {

   /**
    * Carries only a message, never a cause.
    */
   public RBACHandlerException(String message) {
      super(message);
   }
}
