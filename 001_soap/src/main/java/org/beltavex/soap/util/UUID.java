package org.beltavex.soap.util;

/**
 * A random (version 4) UUID, used for the ids of WS-Security parts.
 */
public class UUID {
    private java.util.UUID uuid;

    private UUID(java.util.UUID uuid) {
        this.uuid = uuid;
    }

    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID());
    }

    /**
     * The standard 36-character form, 8-4-4-4-12 hex digits.
     */
    public String toString() {
        return uuid.toString();
    }
}
