package org.beltavex.soap.server.exception;

/**
 * An exception that carries the SOAP fault code the exception handlers write into the fault.
 * The code is "Server" unless set otherwise.
 */
public class SOAPFaultException extends Exception {

    /**
     * Any instance carries "Server" unless it is changed through the three-argument constructor or
     * setCode.
     */
    private String code = "Server";

    public SOAPFaultException(String message) {
        super(message);
    }

    public SOAPFaultException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The code is taken as given, null included.
     */
    public SOAPFaultException(String message, Throwable cause, String code) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
