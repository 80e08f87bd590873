package org.beltavex.soap.encoding;

/**
 * Raised when a value cannot be serialized or deserialized: no mapping for its type, or a
 * value that does not fit the type.
 */
public class TypeMappingException extends Exception {

    public TypeMappingException(String message) {
        super(message);
    }

    public TypeMappingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes the cause's toString(), or null when the cause is null.
     */
    public TypeMappingException(Throwable cause) {
        super(cause);
    }
}
