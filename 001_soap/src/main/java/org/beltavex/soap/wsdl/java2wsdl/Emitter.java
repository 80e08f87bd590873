/*
 * Builds an in-memory WSDL Definition for a Java class by reflection. emit loads the class and
 * creates the portType and SOAP binding. It then adds one operation per public method through
 * addOperation, followed by the service and port. Last come the schema and the namespace prefixes
 * that Types gathered while the message parts were typed. The setters must be called before emit.
 * A null target namespace is derived from the class name and stored back into the field, so later
 * emits keep it. Each emit starts a fresh Types, which getTypes exposes afterwards.
 */
package org.beltavex.soap.wsdl.java2wsdl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.OperationType;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;

import org.beltavex.soap.util.TMConstants;
import org.w3c.dom.Element;

/**
 * Writes the WSDL document of a Java service class, in the rpc style with SOAP-encoded messages:
 * the schema of its beans and arrays (see Types), for each public method (those of Object
 * excepted) a request message with the parts in0, in1... and a response message with the part
 * &lt;method&gt;Return, a portType, a SOAP binding with soap:operation and encoded soap:body,
 * and a service with one port at the location URI.
 */
public class Emitter {
	private static final String NS_URI_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
	private static final String SOAP_HTTP_TRANSPORT = "http://schemas.xmlsoap.org/soap/http";

	private String style = "rpc";
	private String serviceClassName = null;
	private String targetNamespace = null;
	private String locationURI = null;
	private Types types = null;

	public void setStyle(String style) {
		this.style = style;
	}

	public void setServiceClassName(String serviceClassName) {
		this.serviceClassName = serviceClassName;
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	public void setLocationURI(String locationURI) {
		this.locationURI = locationURI;
	}

	/**
	 * @return Types the types of the last document emitted, null before emit
	 */
	public Types getTypes() {
		return types;
	}

	/**
	 * Loads the service class through the context class loader and builds its WSDL document.
	 * @return Definition the document
	 * @throws Exception the class cannot be loaded, or a type cannot be written
	 */
	public Definition emit() throws Exception {
		// The class is initialized while loading and resolved through the context class loader, so
		// a name that loader cannot see makes emit throw ClassNotFoundException.
		Class serviceClass = Class.forName(serviceClassName, true, Thread.currentThread().getContextClassLoader());
		// The simple class name names the portType, binding, service and port; for example,
		// a.b.Outer$Inner gives Outer_Inner.
		String name = serviceClassName.substring(serviceClassName.lastIndexOf('.') + 1).replace('$', '_');
		types = new Types();
		if (null == targetNamespace) {
			targetNamespace = types.createNamespaceURI(serviceClassName);
		}
		types.setTargetNamespace(targetNamespace);

		WSDLFactory factory = WSDLFactory.newInstance();
		Definition def = factory.newDefinition();
		ExtensionRegistry extReg = factory.newPopulatedExtensionRegistry();
		def.setExtensionRegistry(extReg);
		def.setTargetNamespace(targetNamespace);
		def.addNamespace("soap", NS_URI_SOAP);

		PortType portType = def.createPortType();
		portType.setQName(new QName(targetNamespace, name));
		portType.setUndefined(false);
		Binding binding = def.createBinding();
		binding.setQName(new QName(targetNamespace, name + "SoapBinding"));
		binding.setPortType(portType);
		binding.setUndefined(false);
		SOAPBinding soapBinding = (SOAPBinding) extReg.createExtension(Binding.class, new QName(NS_URI_SOAP, "binding"));
		// The binding style is whatever setStyle set, rpc by default, and the transport is SOAP
		// over HTTP.
		soapBinding.setStyle(style);
		soapBinding.setTransportURI(SOAP_HTTP_TRANSPORT);
		binding.addExtensibilityElement(soapBinding);

		// The methods are sorted so that the output, and the numbering of clashing message names,
		// do not depend on reflection order.
		Method[] methods = getMethods(serviceClass);
		// Counts methods per name. add(int) and add(int,int) give add=2, which marks both as
		// overloaded in the next loop.
		Map counts = new HashMap();
		for (int i = 0; i < methods.length; i++) {
			Integer n = (Integer) counts.get(methods[i].getName());
			counts.put(methods[i].getName(), new Integer(null == n ? 1 : n.intValue() + 1));
		}
		for (int i = 0; i < methods.length; i++) {
			boolean overloaded = ((Integer) counts.get(methods[i].getName())).intValue() > 1;
			addOperation(def, extReg, portType, binding, methods[i], overloaded);
		}
		def.addPortType(portType);
		def.addBinding(binding);

		Service service = def.createService();
		service.setQName(new QName(targetNamespace, name + "Service"));
		Port port = def.createPort();
		port.setName(name);
		port.setBinding(binding);
		SOAPAddress address = (SOAPAddress) extReg.createExtension(Port.class, new QName(NS_URI_SOAP, "address"));
		address.setLocationURI(locationURI);
		port.addExtensibilityElement(address);
		service.addPort(port);
		def.addService(service);

		// The schemas are collected only now, after every operation has written its part types.
		// When only simple types were used, this is empty and no types element is written.
		Element[] schemas = types.getSchemas();
		if (0 < schemas.length) {
			javax.wsdl.Types wsdlTypes = def.createTypes();
			for (int i = 0; i < schemas.length; i++) {
				UnknownExtensibilityElement schema = new UnknownExtensibilityElement();
				schema.setElementType(new QName(TMConstants.NS_URI_XSD, "schema"));
				schema.setElement(schemas[i]);
				wsdlTypes.addExtensibilityElement(schema);
			}
			def.setTypes(wsdlTypes);
		}
		// Prefixes such as tns1, created while the types were written, are declared on the
		// definition so the type references in parts and schemas resolve. The map runs from
		// namespace to prefix, hence the swapped arguments.
		for (Iterator i = types.getPrefixes().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			def.addNamespace((String) entry.getValue(), (String) entry.getKey());
		}
		return def;
	}

	/**
	 * Adds the messages, the portType operation and the binding operation of a method.
	 */
	private void addOperation(Definition def, ExtensionRegistry extReg, PortType portType, Binding binding,
			Method method, boolean overloaded) throws TypesException, WSDLException {
		String opName = method.getName();
		Class[] parameterTypes = method.getParameterTypes();

		Message request = def.createMessage();
		// The first add method gets addRequest and a second overload gets addRequest1, so message
		// names stay unique.
		request.setQName(uniqueMessageName(def, opName + "Request"));
		request.setUndefined(false);
		List parameterOrder = new ArrayList();
		for (int i = 0; i < parameterTypes.length; i++) {
			Part part = def.createPart();
			// Parts are named by position (in0, in1...) because reflection gives no parameter
			// names; the same names form the parameter order.
			part.setName("in" + i);
			// writeType may add complexTypes and prefixes to the shared Types as a side effect.
			part.setTypeName(types.writeType(parameterTypes[i]));
			request.addPart(part);
			parameterOrder.add(part.getName());
		}
		def.addMessage(request);

		Message response = def.createMessage();
		response.setQName(uniqueMessageName(def, opName + "Response"));
		response.setUndefined(false);
		// A void method still gets a response message, just with no part.
		if (Void.TYPE != method.getReturnType()) {
			Part part = def.createPart();
			part.setName(opName + "Return");
			part.setTypeName(types.writeType(method.getReturnType()));
			response.addPart(part);
		}
		def.addMessage(response);

		Operation operation = def.createOperation();
		operation.setName(opName);
		operation.setUndefined(false);
		operation.setStyle(OperationType.REQUEST_RESPONSE);
		if (!parameterOrder.isEmpty()) {
			operation.setParameterOrdering(parameterOrder);
		}
		Input input = def.createInput();
		input.setMessage(request);
		Output output = def.createOutput();
		output.setMessage(response);
		// overloaded operations are told apart by the names of their input and output
		if (overloaded) {
			// For overloads, the input and output take the message local names, for example
			// addRequest1, which tells apart operations of the same name.
			input.setName(request.getQName().getLocalPart());
			output.setName(response.getQName().getLocalPart());
		}
		operation.setInput(input);
		operation.setOutput(output);
		portType.addOperation(operation);

		BindingOperation bindingOperation = def.createBindingOperation();
		bindingOperation.setName(opName);
		bindingOperation.setOperation(operation);
		SOAPOperation soapOperation = (SOAPOperation) extReg.createExtension(BindingOperation.class,
				new QName(NS_URI_SOAP, "operation"));
		soapOperation.setSoapActionURI("");
		bindingOperation.addExtensibilityElement(soapOperation);
		BindingInput bindingInput = def.createBindingInput();
		// Copies the input name, which is null unless the method is overloaded, so the binding
		// input matches its portType input.
		bindingInput.setName(input.getName());
		bindingInput.addExtensibilityElement(createBody(extReg, BindingInput.class));
		bindingOperation.setBindingInput(bindingInput);
		BindingOutput bindingOutput = def.createBindingOutput();
		bindingOutput.setName(output.getName());
		bindingOutput.addExtensibilityElement(createBody(extReg, BindingOutput.class));
		bindingOperation.setBindingOutput(bindingOutput);
		binding.addBindingOperation(bindingOperation);
	}

	/**
	 * soap:body use="encoded" in the SOAP encoding, with the target namespace.
	 */
	private SOAPBody createBody(ExtensionRegistry extReg, Class parentType) throws WSDLException {
		SOAPBody body = (SOAPBody) extReg.createExtension(parentType, new QName(NS_URI_SOAP, "body"));
		body.setUse("encoded");
		body.setEncodingStyles(Collections.singletonList(TMConstants.NS_URI_SOAPENC));
		body.setNamespaceURI(targetNamespace);
		return body;
	}

	/**
	 * The name, or the name with the first free number appended when a message has it already.
	 */
	private QName uniqueMessageName(Definition def, String name) {
		QName qName = new QName(targetNamespace, name);
		// Tries name, then name1, name2 and so on until no message of that QName exists yet. Only
		// messages already added count, so each message must be added before the next one is
		// named.
		for (int i = 1; null != def.getMessage(qName); i++) {
			qName = new QName(targetNamespace, name + i);
		}
		return qName;
	}

	/**
	 * The public methods of the class but those of Object, ordered by name and parameter count.
	 */
	private static Method[] getMethods(Class serviceClass) {
		List result = new ArrayList();
		Method[] methods = serviceClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			// Methods declared by Object, such as toString, are left out; any the service class
			// declares or overrides stay.
			if (Object.class != methods[i].getDeclaringClass()) {
				result.add(methods[i]);
			}
		}
		Collections.sort(result, new Comparator() {
			public int compare(Object o1, Object o2) {
				Method m1 = (Method) o1;
				Method m2 = (Method) o2;
				int c = m1.getName().compareTo(m2.getName());
				if (0 == c) {
					// For the same name, fewer parameters sort first, so add(int) comes before
					// add(int,int) and keeps the unsuffixed message names.
					c = m1.getParameterTypes().length - m2.getParameterTypes().length;
				}
				if (0 == c) {
					// For the same name and parameter count, the printed lists of parameter types
					// break the tie, giving a fixed order.
					c = Arrays.asList(m1.getParameterTypes()).toString().compareTo(Arrays.asList(m2.getParameterTypes()).toString());
				}
				return c;
			}
		});
		return (Method[]) result.toArray(new Method[result.size()]);
	}
}
