/*
 * Provides identity operations that return their argument unchanged, serving as a test service
 * class.
 */
package test.server.provider;

import javax.xml.soap.SOAPElement;

public class Echo {
    public void Echo() {
    }

    public SOAPElement[] echo(SOAPElement[] elements) {
        return elements;
    }
    
    public String echo1(String s) {
        return s;
    }
}
