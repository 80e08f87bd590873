/*
 * Supplies one in-process SOAP connection backed by a single ACTSoapServlet. Both are kept in
 * static fields, so every factory instance and every createConnection call in the JVM shares them.
 */
package test.integration.coverage;

import javax.servlet.ServletException;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.server.transport.http.ACTSoapServlet;

public class SOAPConnectionFactoryImpl extends SOAPConnectionFactory {

  private static SOAPConnection soapConnection = null;
  private static ACTSoapServlet actSoapServlet = null;

  /**
   * Default constructor.
   */
  public SOAPConnectionFactoryImpl() {

  }

  /**
   * @see javax.xml.soap.SOAPConnectionFactory#createConnection()
   */
  public SOAPConnection createConnection() throws SOAPException {
    if (null == soapConnection) {
      soapConnection = new SOAPConnectionImpl();
    }
    
    if(null == actSoapServlet){
      actSoapServlet = new ACTSoapServlet();
      try{
        // If init throws, the message is printed and the servlet is still kept and attached; later
        // calls do not initialise it again, because the field is no longer null.
        actSoapServlet.init();
      }catch(ServletException ex){
        System.out.println(ex.getMessage());
      }
    }
    ((SOAPConnectionImpl)soapConnection).setACTSoapServlet(actSoapServlet);

    return soapConnection;
  }

}
