package org.beltavex.soap.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployEventListener;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.deploy.DeployInfo;
import org.beltavex.soap.server.exception.ExceptionHandler;
import org.beltavex.soap.server.exception.ExceptionHandlerFactory;
import org.beltavex.soap.server.handler.Handler;
import org.beltavex.soap.server.handler.HandlerFactory;
import org.beltavex.soap.server.provider.Provider;
import org.beltavex.soap.server.provider.ProviderFactory;
import org.beltavex.soap.server.rbac.RBAC;
import org.beltavex.soap.server.rbac.RBACFactory;
import org.beltavex.soap.server.transport.Transport;
import org.beltavex.soap.server.transport.TransportContext;
import org.beltavex.soap.server.transport.TransportException;
import org.beltavex.soap.server.transport.TransportFactory;
import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Parameter;
import org.beltavex.soap.wsdd.Transports;
import org.w3c.dom.Element;

public class SOAPEngine implements DeployEventListener {

    // soap engine state constant
    public static final int SOAPENGINE_STATE_STARTING = 0;
    public static final int SOAPENGINE_STATE_RUNNING = 1;
    public static final int SOAPENGINE_STATE_SUSPEND = 2;
    public static final int SOAPENGINE_STATE_STOPING = -1;
    public static final int SOAPENGINE_STATE_STOPPED = -2;
    private static Log log = LogFactory.getLog(SOAPEngine.class.getName());

    // singleton object
    private static SOAPEngine soapEngine = null;

    // SOAP EnginE state
    private int soapEngineState = SOAPENGINE_STATE_STOPPED;

    // service manager hold all the service information
    private ServiceManager serviceManager = null;

    // default ehf and all configured ehf
    private ExceptionHandlerFactory exceptionHandlerFactory = null;

    // default provider factory and all configured provider factory
    private ProviderFactory providerFactory = null;

    // default handler factory and all configured handler factory
    private HandlerFactory handlerFactory = null;

    // default rbac factory and all configured rback factory
    private RBACFactory rbacFactory = null;

    // default transport factory and all configured transport factory
    private TransportFactory transportFactory = null;

    // message entry
    private HashMap messageEntries = new HashMap();

    /**
     * Lazy singleton with no synchronization. Two threads making the first call together may each
     * create an instance.
     */
    public static SOAPEngine getInstance() {
	if (null == soapEngine) {
	    soapEngine = new SOAPEngine();
	}
	return soapEngine;
    }

    private SOAPEngine() {
    }

    public void start() throws SOAPEngineException {

	log.info(Message.getMessage("INFO_SE_starting"));

	// Start is only allowed from STOPPED. A failed start returns the state to STOPPED, so start
	// can be called again.
	if (soapEngineState != SOAPENGINE_STATE_STOPPED) {
	    throw new SOAPEngineException(Message
		    .getMessage("ERR_SE_cannotStart"));
	}

	try {
	    // Set before the factories are built, so invoke rejects requests while start-up is still
	    // in progress.
	    soapEngineState = SOAPENGINE_STATE_STARTING;
	    // serviceManager is subscriber
	    serviceManager = new ServiceManager();

	    // get configuration file's configrations
	    ConfigManager configManager = ConfigManager.getInstance();

	    // get configration file
	    XMLUtils.getElementFromFile(configManager.getConfigFileName());

	    HashMap configEHF = configManager.getExceptionHandlerFactory();
	    HashMap configPF = configManager.getProviderFactory();
	    HashMap configRF = configManager.getRBACFactory();
	    HashMap configHF = configManager.getHandlerFactory();
	    HashMap configTF = configManager.getTransportFactory();

	    Iterator iterator = null;
	    Map.Entry entry = null;

	    // set default exception handler factory and register all handlers
	    exceptionHandlerFactory = new ExceptionHandlerFactory();
	    iterator = configEHF.entrySet().iterator();
	    while (iterator.hasNext()) {
		entry = (Map.Entry) iterator.next();
		exceptionHandlerFactory.registerExceptionHandler((String) entry
			.getKey(), (String) entry.getValue());
	    }

	    // set default provider factory and register all providers
	    providerFactory = ProviderFactory.newInstance();
	    iterator = configPF.entrySet().iterator();
	    while (iterator.hasNext()) {
		entry = (Map.Entry) iterator.next();
		providerFactory.registerProvider((String) entry.getKey(),
			(String) entry.getValue());
	    }

	    // set default rbac factory and register all rbacs
	    rbacFactory = RBACFactory.newInstance();
	    iterator = configRF.entrySet().iterator();
	    while (iterator.hasNext()) {
		entry = (Map.Entry) iterator.next();
		rbacFactory.registerRBAC((String) entry.getKey(),
			(String) entry.getValue());
	    }

	    // set default handler factory and register all handlers
	    handlerFactory = HandlerFactory.newInstance();
	    iterator = configHF.entrySet().iterator();
	    while (iterator.hasNext()) {
		entry = (Map.Entry) iterator.next();
		handlerFactory.registerHandler((String) entry.getKey(),
			(String) entry.getValue());
	    }

	    // set default transport factory and register default transport
	    // defore deploy any services.
	    transportFactory = TransportFactory.newInstance();
	    iterator = configTF.entrySet().iterator();
	    while (iterator.hasNext()) {
		entry = (Map.Entry) iterator.next();
		transportFactory.registerTransport((String) entry.getKey(),
			(String) entry.getValue());
	    }

	    // RUNNING is set only after all five factories have their configured entries registered.
	    soapEngineState = SOAPENGINE_STATE_RUNNING;

	    log.info(Message.getMessage("INFO_SE_startSuccess"));

	} catch (Exception ex) {
	    ex.printStackTrace();
	    soapEngineState = SOAPENGINE_STATE_STOPPED;
	    throw new SOAPEngineException(Message
		    .getMessage("ERR_SE_wrongStart"), ex);
	}

    }

    public void stop() throws SOAPEngineException {
	// Stop is accepted from RUNNING or SUSPEND only. rbacFactory and messageEntries are kept, so
	// deployed URL mappings survive a restart.
	if (soapEngineState != SOAPENGINE_STATE_RUNNING
		&& soapEngineState != SOAPENGINE_STATE_SUSPEND) {
	    throw new SOAPEngineException(Message
		    .getMessage("ERR_SE_cannotStop"));
	}
	soapEngineState = SOAPENGINE_STATE_STOPING;
	// After this, invoke fails on the null transportFactory before it reaches the state check.
	serviceManager = null;
	exceptionHandlerFactory = null;
	providerFactory = null;
	handlerFactory = null;
	transportFactory = null;
	soapEngineState = SOAPENGINE_STATE_STOPPED;
    }

    /**
     * invoke web service
     * 
     * @param transportContext
     *            transportcontext information, such as request url
     * @return transportContext
     * @throws TransportException
     * @throws SOAPEngineException
     */
    public TransportContext invoke(TransportContext transportContext)
	    throws TransportException, SOAPEngineException {

	ClassLoader originClassLoader = Thread.currentThread()
		.getContextClassLoader();
	// get a transport
	Transport transport = transportFactory.createTransport(transportContext
		.getProtocolName());

	// create a messagecontext
	MessageContext messageContext = new MessageContext();

	// get service name;
	try {

	    // This check is inside the try, so a not-running engine is reported through the exception
	    // handler as a SOAP response and is not thrown to the caller.
	    if (soapEngineState != SOAPENGINE_STATE_RUNNING) {
		throw new SOAPEngineException(Message
			.getMessage("ERR_SE_cannotInvoke"));
	    }
	    String requestURL = transportContext.getRequestURL();
	    // Dumps every URL-to-service mapping to stderr on each request. The map is read under
	    // the lock used by onDeploy and onUndeploy.
	    String serviceName;
	    synchronized (messageEntries) {
		Iterator iterator = messageEntries.keySet().iterator();
		if (iterator != null) {
		    while (iterator.hasNext()) {
			Object obj = iterator.next();
			System.err.println(obj + "--------"
				+ messageEntries.get(obj));

		    }
		}
		// The lookup is an exact string match of the whole request URL against the deployed
		// URLPattern values. No wildcard or prefix matching is done.
		serviceName = (String) messageEntries.get(requestURL);
	    }

	    // if cannot find servicename according to requestURl, throw a
	    // SOAPEngineException
	    if (null == serviceName) {
		throw new SOAPEngineException(Message.getMessage(
			"ERR_SE_cannotFindService", requestURL));
	    }

	    // get the web service object, throw exception if web service object
	    // is not
	    // valid.
	    WebServiceObject wso = serviceManager
		    .getWebServiceObject(serviceName);

	    // switch to the context classloader of the service.
	    Thread.currentThread().setContextClassLoader(
		    wso.getClassLoader());

	    // set web service object into message context for transport and BO
	    // to use.
	    messageContext.setWebServiceObject(wso);

	    // transport read soap message from the request.
	    transport.process(transportContext, messageContext);
	    System.err
		    .println(messageContext.getRequestMessage().toString());
	    List handersList = wso.getHandlersList();

	    // now handlers process requeset message
	    for (int i = 0; i < handersList.size(); i++) {
		Handler handler = (Handler) handersList.get(i);
		handler.process(messageContext);
	    }

	    // now determine what opearation this is invoking
	    // since namespace name could be anything including empty string
	    // I'd rather just match based on the localname of the element
	    // rather than the namespace qualified name
	    BindingOperation bindingOperation = getBindingOperation(messageContext);
	    // now messageContext knows what Biningoperation to invoke
	    messageContext.setBindingOperation(bindingOperation);
	    // rbac process.
	    RBAC rbac = wso.getRBAC();
	    if (null != rbac) {
		rbac.process(messageContext);
	    }

	    Provider provider = wso.getProvider();
	    provider.process(messageContext);

	    // Handlers post-process in reverse order, so the first handler to see the request is the
	    // last to see the response, as in a nested chain.
	    for (int i = handersList.size() - 1; 0 <= i; i--) {
		Handler handler = (Handler) handersList.get(i);
		handler.postProcess(messageContext);
	    }

	} catch (Exception ex) {
	    // now exception handler process exception message.
	    processException(ex, messageContext);
	} finally {
	    // The caller's context class loader is always restored, even when the service or a handler
	    // throws. Otherwise the pooled request thread keeps the service's loader.
	    Thread.currentThread().setContextClassLoader(originClassLoader);
	}

	// Runs after a failure too, because exceptions are turned into a response by processException
	// and are not rethrown.
	transport.postProcess(transportContext, messageContext);

	return transportContext;
    }

    public Definition getWSDLDefination(String requestURl)
	    throws SOAPEngineException {
	if (soapEngineState != SOAPENGINE_STATE_RUNNING) {
	    throw new SOAPEngineException(Message
		    .getMessage("ERR_SE_cannotInvoke"));
	}
	String serviceName;
	synchronized (messageEntries) {
	    serviceName = (String) messageEntries.get(requestURl);
	}
	if (null == serviceName) {
	    throw new SOAPEngineException(Message.getMessage(
		    "ERR_SE_cannotFindService", requestURl));
	}
	try {
	    WebServiceObject wso = serviceManager
		    .getWebServiceObject(serviceName);
	    return wso.getWSDLDefinition();
	} catch (InvalidWSOException ex) {
	    throw new SOAPEngineException(ex);
	}
    }

    /**
     * Suspend is only allowed from RUNNING. While suspended, invoke and getWSDLDefination refuse
     * requests, but stop is still accepted.
     */
    public void suspend() throws SOAPEngineException {
	if (soapEngineState != SOAPENGINE_STATE_RUNNING) {
	    throw new SOAPEngineException(Message
		    .getMessage("ERR_SE_cannotSuspend"));
	}
	soapEngineState = SOAPENGINE_STATE_SUSPEND;
    }

    public void onDeploy(DeployInfo deployInfo) throws DeployException {
	String serviceName = deployInfo.getServiceName();
	Deployment wsddDeployment = deployInfo.getWSDDDeployment();
	Transports transports = wsddDeployment.getTransports();
	if (null == transports) {
	    throw new DeployException(Message.getMessage("ERR_SE_noWSDD"));
	}
	List vecTransport = transports.getAllTransport();
	if (0 == vecTransport.size()) {
	    throw new DeployException(Message.getMessage("ERR_SE_noWSDD"));
	}
	for (int i = 0; i < vecTransport.size(); i++) {
	    org.beltavex.soap.wsdd.Transport transport = (org.beltavex.soap.wsdd.Transport) vecTransport
		    .get(i);
	    // Every transport must carry a URLPattern parameter. If the parameter is missing, getValue
	    // is called on null.
	    Parameter parameter = transport.getParameter("URLPattern");
	    String urlPattern = parameter.getValue();
	    synchronized (messageEntries) {
		// A pattern already mapped to another service is silently remapped to this one.
		messageEntries.put(urlPattern, serviceName);
	    }
	}

    }

    public void onUndeploy(DeployInfo deployInfo) throws DeployException {
	String serviceName = deployInfo.getServiceName();
	synchronized (messageEntries) {
	    // Removes every URL pattern that maps to the service. Iterator.remove is used so the map
	    // is not modified during iteration.
	    Iterator iterator = messageEntries.values().iterator();
	    while (iterator.hasNext()) {
		String strServiceName = (String) iterator.next();
		if (strServiceName.equals(serviceName)) {
		    iterator.remove();
		}
	    }

	}
	// The check lets undeploy run while the engine is stopped and serviceManager is null.
	if (serviceManager != null) {
	    serviceManager.removeWebServiceObject(serviceName);
	}
    }

    public ServiceManager getServiceManager() {
	return serviceManager;
    }

    public int getEngineState() {
	return soapEngineState;
    }

    public HandlerFactory getHandlerFactory() {
	return handlerFactory;
    }

    public ProviderFactory getProviderFactory() {
	return providerFactory;
    }

    public RBACFactory getRBACFactory() {
	return rbacFactory;
    }

    private void processException(Exception ex, MessageContext messageContext) {
	// Picks the handler registered for the exception's type from the configured exception handler
	// factory.
	ExceptionHandler exHandler = exceptionHandlerFactory
		.getExceptionHandler(ex);
	exHandler.process(ex, messageContext);

    }

    private BindingOperation getBindingOperation(MessageContext messageContext) 
	    throws SOAPEngineException {

	SOAPElement firstSOAPElement = getFirstElementInBody(messageContext.getRequestMessage());
	// let's get operation name first
	String operationName = firstSOAPElement.getElementName().getLocalName();
	// now all immediate children are parameters
	List parameterElements = getSOAPParameterElements(firstSOAPElement);
	// now get all Binding oprations
	List operations = getBindingOperations(messageContext.getWSDLDefinition());
	// now get the binding element to get the style of the binding
	String soapBindingStyle = getSOAPBindingStyle(messageContext.getWSDLDefinition());
	for (int i = 0; i < operations.size(); i++) {
	    // iterate over all binding operations to find one
	    // if there are more than one
	    // we will then start to compare paramaters
	    BindingOperation bindingOperation = (BindingOperation) operations.get(i);
	    if (bindingOperation.getName().equals(operationName)) {
		// if this opeartion name is matching, then let's do other thing
		// we need to check is this operation is document or rpc style
		String style = getOperationStyle(soapBindingStyle, bindingOperation);
		// Document style matches on the element name alone. RPC style must also match the
		// parameter count and types, because overloaded operations can share a name.
		if (style.equals("document")) {
		    return bindingOperation;
		} else {
		    if (isMatchedOperation(bindingOperation.getOperation(),
			    parameterElements, messageContext
				    .getWSDLDefinition())) {
			return bindingOperation;
		    }
		}
	    }

	}
	// Returns null when no operation matches. The caller stores this in the message context
	// without checking it.
	return null;
    }

    // we will do a simple version don't check the wsdl.
    private SOAPElement getFirstElementInBody(SOAPMessage requestMessage) throws SOAPEngineException {
	SOAPBody soapBody = null;
	try {
	    soapBody = requestMessage.getSOAPBody();
	} catch (SOAPException ex) {
	    throw new SOAPEngineException(Message.getMessage("javaSOAPException",
		    ex.getMessage()), ex);
	}
	// Text nodes such as whitespace are skipped. The first real element is taken as the operation
	// wrapper.
	Iterator iterator = soapBody.getChildElements();
	while (iterator.hasNext()) {
	    Object subElement = iterator.next();
	    if (subElement instanceof SOAPElement) {
		return (SOAPElement) subElement;
	    }

	}
	// An empty body is reported as an error and not treated as a no-argument call.
	throw new SOAPEngineException(Message.getMessage("noSOAPElementInSOAPBody"));
    }

    private List getSOAPParameterElements(SOAPElement firstSOAPElement) {
	Iterator subElements = firstSOAPElement.getChildElements();
	List parameterElements = new ArrayList();
	while (subElements.hasNext()) {
	    Object subElement = subElements.next();
	    // Only element children count as parameters, so whitespace text does not change the count.
	    if (subElement instanceof SOAPElement) {
		parameterElements.add((SOAPElement) subElement);
	    }
	}
	return parameterElements;
    }

    // this method will return all binding operations for the given web service
    private List getBindingOperations(Definition definition) 
	    throws SOAPEngineException {
	if(definition == null) {
	    throw new SOAPEngineException(Message.getMessage("nullDefinition"));
	}
	if(!definition.getBindings().values().iterator().hasNext()) {
	    throw new SOAPEngineException(Message.getMessage("wsdlFileException"));
	}
	// Only the first binding in the map's iteration order is used, so a WSDL with several bindings
	// picks whichever comes first.
	Binding binding = (Binding) definition.getBindings().values().iterator().next();
	return binding.getBindingOperations();
    }

    // get soap binding style of the given definition
    private String getSOAPBindingStyle(Definition definition) 
	    throws SOAPEngineException {
	// Assumes the same first binding as getBindingOperations. It relies on that method having
	// already rejected a definition with no bindings.
	Binding binding = (Binding) definition.getBindings().values()
		.iterator().next();
	if(binding.getExtensibilityElements().size() < 1) {
	    throw new SOAPEngineException(Message.getMessage("wsdlFileException"));
	}
	// Assumes the first extensibility element is the soap:binding. Any other kind first causes a
	// ClassCastException.
	SOAPBinding soapBinding = (SOAPBinding) binding
		.getExtensibilityElements().get(0);
	return soapBinding.getStyle();

    }

    private String getOperationStyle(String soapBindingStyle,
	    BindingOperation bindingOperation) {
	// can we get the operation style for each operation.
	SOAPOperation soapOperation = (SOAPOperation) bindingOperation
		.getExtensibilityElements().get(0);
	// Precedence is the operation's style, then the binding's style, then "document" when neither
	// is set.
	String style = "document";
	// use the style specified in the Operation
	if (soapOperation.getStyle() != null) {
	    style = soapOperation.getStyle();
	} else {
	    // use the style specified in the binding
	    if (soapBindingStyle != null) {
		style = soapBindingStyle;
	    }
	}
	return style;
    }

    // here we try to detect the matching operation
    private boolean isMatchedOperation(Operation operation, List parameterElements,
	    Definition wsdlDefinition) throws SOAPEngineException {
	Input input = operation.getInput();
	javax.wsdl.Message inputMessage = input.getMessage();
	// get parts in parameterorder of a message
	List parts = inputMessage.getOrderedParts(operation
		.getParameterOrdering());
	// parameter in soap message and part in wsdl must match.
	if (parts.size() != parameterElements.size()) // not match
	{
	    return false;
	}
	for (int j = 0; j < parts.size(); j++) {
	    SOAPElement parameterElement = (SOAPElement) parameterElements.get(j);

	    // Defensive check. The list holds only elements that were actually added, so it is not
	    // expected to hold null here.
	    if(null == parameterElement) {
		return false;
	    }

	    // compare the xsi:type of the parameter with the part type
	    String parameterType = parameterElement.getAttributeValue(TMConstants.NAME_XSITYPE);

	    String parameterTypePrefix = XMLUtils.getPrefixFromQName(parameterType);
	    String parameterTypeLocalPart = XMLUtils.getLocalPartFromQName(parameterType);
	    // The xsi:type prefix is resolved against the parameter element's own in-scope namespaces.
	    String parameterTypeURI = parameterElement.getNamespaceURI(parameterTypePrefix);
	    QName paramType = new QName(parameterTypeURI ,parameterTypeLocalPart);
	    Part part = (Part) parts.get(j);
	    QName partType = part.getTypeName();
	    // asume array type is SOAP encoded
	    if ( TMConstants.SOAP_ARRAY.equals(paramType) &&
		    isArrayTypeMatch(parameterElement, partType, wsdlDefinition)) {
		// A matching SOAP-encoded array returns true at once, so any parts after this one are
		// never compared.
		return true;
	    }
	    if (!paramType.equals(partType)) {
		return false;
	    }
	}
	return true;

    }

    private boolean isArrayTypeMatch(SOAPElement parameterElement, QName partType,
	    Definition wsdlDefinition) {
	List schemas = wsdlDefinition.getTypes().getExtensibilityElements();

	if (schemas == null)
	    return false;

	Iterator i = schemas.iterator();
	while (i.hasNext()) {
	    Schema schemaExtElement = (Schema) i
		    .next();
	    Element schemaElement = schemaExtElement.getElement();

	    // Skips extensibility elements under wsdl:types that are not schema elements.
	    if (!"schema".equals(schemaElement.getLocalName()))
		continue;

	    String targetNamespace = schemaElement.getAttribute("targetNamespace");

	    // search for complexType
	    Vector children = XMLUtils.getChildElementsByNS(schemaElement,
		    "http://www.w3.org/2001/XMLSchema", "complexType");

	    if (children == null)
		continue;

	    for (int j = 0; j < children.size(); j++) {
		Element complexElement = (Element) children.get(j);
		String typeName = complexElement.getAttribute("name");
		QName typeQName = new QName(targetNamespace, typeName);

		// Only a complexType whose name in the schema's targetNamespace equals the part type is
		// inspected. It is read as complexContent, then restriction, then attribute, each the
		// first child.
		if (partType.equals(typeQName)) {
		    // found complexType
		    Element complexContent = XMLUtils
			    .getFirstChildElement(complexElement);
		    if (complexContent == null)
			continue;

		    Element restriction = XMLUtils
			    .getFirstChildElement(complexContent);
		    if (restriction == null)
			continue;

		    Element attribute = XMLUtils
			    .getFirstChildElement(restriction);
		    if (attribute == null)
			continue;

		    // get soap array type in SOAP-ENV:Envelope
		    // asume soap entcoded array type
		    // here we ignore reservedArgument for arrayType[,x+]
		    String soapArrayType = parameterElement
			    .getAttributeValue(TMConstants.NAME_SOAPENCARRAY_TYPE);
		    String soapPrefix = XMLUtils.getPrefixFromQName(soapArrayType);
		    String soapLocalPart = XMLUtils.getLocalPartFromQName(soapArrayType);
		    // Drops the array dimensions from the local part, so "xsd:int[3]" compares as int. A
		    // value with no '[' makes lastIndexOf return -1 and substring throws
		    // StringIndexOutOfBoundsException.
		    soapLocalPart = soapLocalPart.substring(0, soapLocalPart
			    .lastIndexOf('['));
		    String soapURI = parameterElement.getNamespaceURI(soapPrefix);
		    QName soapArrayTypeQName = new QName(soapURI, soapLocalPart);

		    // get wsdl array type in complexType>restriction>attribute
		    // asumme it will not be null
		    String wsdlArrayType = attribute
			    .getAttributeNS("http://schemas.xmlsoap.org/wsdl/",
				    "arrayType");
		    String wsdlPrefix = XMLUtils.getPrefixFromQName(wsdlArrayType);
		    String wsdlLocalPart = XMLUtils.getLocalPartFromQName(wsdlArrayType);
		    // Same trimming for the WSDL side. The prefix is resolved against the WSDL
		    // definition's namespaces, not the message's, because the attribute comes from the
		    // schema.
		    wsdlLocalPart = wsdlLocalPart.substring(0, wsdlLocalPart
			    .lastIndexOf('['));
		    String wsdlURI = wsdlDefinition.getNamespace(wsdlPrefix);
		    QName wsdlArrayTypeQName = new QName(wsdlURI, wsdlLocalPart);

		    if (soapArrayTypeQName.equals(wsdlArrayTypeQName))
			return true;
		}
	    }
	}
	return false;
    }
}
