/*
 * Runs a service whose implementation is a plain Java class. init reads the class name once, and
 * Provider.process then picks doRPCProcess or doDocumentProcess for each request. Both paths load
 * the class through the service's class loader, call the method through invoke, build an empty
 * response of the request's SOAP version and store it in the message context. When the service
 * method throws or its class cannot be instantiated, the result is a
 * ServiceImplementationException; a missing class, method or SOAP failure ends in a
 * ProviderException.
 */
package org.beltavex.soap.server.provider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdd.Parameter;

/**
 * Calls a Java class: the one named by the ClassName parameter of the wsdd Provider, loaded
 * through the service's class loader. RPC style goes through TypeMappingHandler, which finds the
 * method and (de)serializes the parameters and the return value; document style passes the body
 * elements to a method taking and returning SOAPElement[].
 */
public class JavaProvider extends Provider {

    private static final String PARAM_CLASSNAME = "ClassName";

    /**
     * Set by init and trimmed, so whitespace around the wsdd value does not make Class.forName
     * fail.
     */
    private String serviceClassName = null;

    public JavaProvider() {
    }

    public void init(org.beltavex.soap.wsdd.Provider wsddProvider) throws ProviderException {
        Parameter parameter = wsddProvider.getParameter(PARAM_CLASSNAME);
        // A missing parameter, or one without a value, is rejected at init rather than on the
        // first request.
        if (null == parameter || null == parameter.getValue()) {
            throw new ProviderException(Message.getMessage("ERR_noServiceClassName"));
        }
        serviceClassName = parameter.getValue().trim();
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public void doRPCProcess(MessageContext msgContext)
            throws ProviderException, ServiceImplementationException {
        Class serviceClass = loadServiceClass(msgContext);
        TypeMappingHandler typeMappingHandler = new TypeMappingHandler(msgContext, serviceClass);
        Object[] parameters = typeMappingHandler.deserialize();
        Method method = typeMappingHandler.getMethod();
        // For an instance method a new object is created on each call, so the class needs an
        // accessible no-argument constructor and instance fields do not carry over between
        // requests.
        Object result = invoke(serviceClass, method, parameters);
        SOAPMessage responseMessage = createResponseMessage(msgContext);
        typeMappingHandler.serialize(result, method.getReturnType(), parameters, responseMessage);
        msgContext.setResponseMessage(responseMessage);
    }

    public void doDocumentProcess(MessageContext msgContext)
            throws ProviderException, ServiceImplementationException {
        Class serviceClass = loadServiceClass(msgContext);
        // The Java method is found by the WSDL operation name, e.g. operation "echo" needs a
        // public method echo(SOAPElement[]).
        String methodName = msgContext.getBindingOperation().getName();
        Method method = getDocumentMethod(serviceClass, methodName);
        if (null == method) {
            throw new ProviderException(Message.getMessage("noServiceMethod", methodName));
        }
        try {
            List elements = new ArrayList();
            Iterator i = msgContext.getRequestMessage().getSOAPBody().getChildElements();
            while (i.hasNext()) {
                Object element = i.next();
                // Only element children are passed on; text nodes such as whitespace between body
                // entries are skipped.
                if (element instanceof SOAPElement) {
                    elements.add(element);
                }
            }
            // The array is wrapped in an Object[] so reflection passes it as the single argument
            // instead of spreading it over several parameters.
            SOAPElement[] result = (SOAPElement[]) invoke(serviceClass, method,
                    new Object[] {elements.toArray(new SOAPElement[elements.size()])});
            SOAPMessage responseMessage = createResponseMessage(msgContext);
            SOAPBody responseBody = responseMessage.getSOAPBody();
            // A null result leaves the body empty; two returned elements are added to it in the
            // order returned.
            for (int j = 0; null != result && j < result.length; j++) {
                responseBody.addChildElement(result[j]);
            }
            responseMessage.saveChanges();
            msgContext.setResponseMessage(responseMessage);
        } catch (SOAPException ex) {
            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
        }
    }

    /**
     * The public method of the class with the given name that takes a SOAPElement[], or null.
     */
    public static Method getDocumentMethod(Class aClass, String methodName) {
        // getMethods includes inherited public methods; the first match in its order is returned.
        Method[] methods = aClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] parameterTypes = methods[i].getParameterTypes();
            if (methods[i].getName().equals(methodName) && parameterTypes.length == 1
                    && parameterTypes[0] == SOAPElement[].class) {
                return methods[i];
            }
        }
        return null;
    }

    private Class loadServiceClass(MessageContext msgContext) throws ProviderException {
        WebServiceObject wso = msgContext.getWebServiceObject();
        // Without a WebServiceObject, or when it has no class loader of its own, the thread
        // context class loader is used.
        ClassLoader classLoader = (null == wso) ? null : wso.getClassLoader();
        if (null == classLoader) {
            classLoader = Thread.currentThread().getContextClassLoader();
        }
        try {
            return Class.forName(serviceClassName, true, classLoader);
        } catch (ClassNotFoundException ex) {
            throw new ProviderException(Message.getMessage("ERR_noServiceClass", serviceClassName), ex);
        }
    }

    private static Object invoke(Class serviceClass, Method method, Object[] parameters)
            throws ServiceImplementationException {
        try {
            // Static methods are called with a null target; no instance is created for them.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : serviceClass.newInstance();
            return method.invoke(target, parameters);
        } catch (InvocationTargetException ex) {
            // Unwraps what the service method itself threw, so the message and cause name that
            // exception rather than the reflection wrapper.
            Throwable target = ex.getTargetException();
            throw new ServiceImplementationException(Message.getMessage("ERR_serviceImplementation",
                    method.getName(), String.valueOf(target)), target);
        } catch (Exception ex) {
            // Any other reflection failure, such as an inaccessible method, a failed instantiation
            // or wrong arguments, is reported the same way.
            throw new ServiceImplementationException(Message.getMessage("ERR_serviceImplementation",
                    method.getName(), ex.toString()), ex);
        }
    }

    /**
     * An empty message of the request's SOAP version.
     */
    private static SOAPMessage createResponseMessage(MessageContext msgContext) throws ProviderException {
        try {
            SOAPMessage requestMessage = msgContext.getRequestMessage();
            // A request in the SOAP 1.2 envelope namespace gets a 1.2 response; anything else gets
            // the default factory's message, which in SAAJ is SOAP 1.1.
            if (SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE.equals(
                    requestMessage.getSOAPPart().getEnvelope().getNamespaceURI())) {
                return MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage();
            }
            return MessageFactory.newInstance().createMessage();
        } catch (SOAPException ex) {
            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
        }
    }
}
