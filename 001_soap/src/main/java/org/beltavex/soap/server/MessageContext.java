/*
 * Carries one request's state through the engine. A context is bound to one WebServiceObject and
 * reads the service name, WSDL definition and type mapping registry from it on demand instead of
 * storing them; each of these getters returns null while no service object is set. Whoever
 * processes the request sets the request fields and the property map. clear resets all of them
 * together but keeps the service object, so the same context can be reused for a later request of
 * the same service.
 */
package org.beltavex.soap.server;

import java.util.HashMap;

import javax.security.auth.Subject;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.encoding.TypeMappingRegistryImpl;

/**
 * The state of one request while the engine processes it: the service's web service object, the
 * request and response messages, the operation invoked, the user and any properties the handlers
 * pass on.
 */
public class MessageContext {

    private WebServiceObject webServiceObject = null;
    private BindingOperation bindingOperation = null;
    private MimeHeaders mimeHeaders = null;
    /**
     * Free-form values passed between processing steps. A second setProperty with the same name
     * replaces the first value. getProperty returns null both for a name never set and for one
     * stored with a null value.
     */
    private HashMap properties = new HashMap();
    private SOAPMessage requestMessage = null;
    private SOAPMessage responseMessage = null;
    private String transportProtocol = null;
    private String transportUserName = null;
    private Subject userSubject = null;

    public MessageContext() {
    }

    /**
     * WebServiceObject.createMessageContext uses this constructor, so a context made there is
     * already bound to its service.
     */
    public MessageContext(WebServiceObject webServiceObject) {
        this.webServiceObject = webServiceObject;
    }

    /**
     * Empties every field of the request; the web service object is kept.
     */
    public void clear() {
        bindingOperation = null;
        mimeHeaders = null;
        // The map is emptied, not replaced, so the same map object carries over from one request
        // to the next.
        properties.clear();
        requestMessage = null;
        responseMessage = null;
        transportProtocol = null;
        transportUserName = null;
        userSubject = null;
    }

    public WebServiceObject getWebServiceObject() {
        return webServiceObject;
    }

    public void setWebServiceObject(WebServiceObject webServiceObject) {
        this.webServiceObject = webServiceObject;
    }

    public String getWebServiceName() {
        return webServiceObject == null ? null : webServiceObject.getServiceName();
    }

    public Definition getWSDLDefinition() {
        return webServiceObject == null ? null : webServiceObject.getWSDLDefinition();
    }

    public TypeMappingRegistryImpl getTypeMappingRegistry() {
        // The service's registry must be a TypeMappingRegistryImpl; any other implementation makes
        // this cast throw ClassCastException.
        return webServiceObject == null ? null
                : (TypeMappingRegistryImpl) webServiceObject.getTypeMappingRegistry();
    }

    public BindingOperation getBindingOperation() {
        return bindingOperation;
    }

    public void setBindingOperation(BindingOperation bindingOperation) {
        this.bindingOperation = bindingOperation;
    }

    public MimeHeaders getMimeHeaders() {
        return mimeHeaders;
    }

    public void setMimeHeaders(MimeHeaders mimeHeaders) {
        this.mimeHeaders = mimeHeaders;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public SOAPMessage getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(SOAPMessage requestMessage) {
        this.requestMessage = requestMessage;
    }

    public SOAPMessage getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(SOAPMessage responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getTransportProtocol() {
        return transportProtocol;
    }

    public void setTransportProtocol(String transportProtocol) {
        this.transportProtocol = transportProtocol;
    }

    public String getTransportUserName() {
        return transportUserName;
    }

    public void setTransportUserName(String transportUserName) {
        this.transportUserName = transportUserName;
    }

    public Subject getUserSubject() {
        return userSubject;
    }

    public void setUserSubject(Subject userSubject) {
        this.userSubject = userSubject;
    }
}
