/*
 * Models a deployment descriptor's root and converts it between DOM and objects. The reading
 * constructor checks the element, requires ServiceName, then reads WSDLLocation, documentation and
 * each optional section into its own object, leaving absent ones null. toElement writes the
 * attributes, documentation, and then each non-null section in one fixed order. A Deployment built
 * with the no-argument constructor starts with every field null and is filled through the setters.
 */
package org.beltavex.soap.wsdd;

import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The root of a service's deployment descriptor, META-INF/service.xml of a WSAR archive:
 * <pre>
 * &lt;Deployment xmlns="http://wsdd.example/soap/wsdd" ServiceName="Echo" WSDLLocation="Echo.wsdl"&gt;
 *   &lt;Documentation&gt;...&lt;/Documentation&gt;
 *   &lt;Transports&gt;&lt;Transport Type="http"&gt;&lt;Parameter Name="URLPattern" Value="/Echo"/&gt;&lt;/Transport&gt;&lt;/Transports&gt;
 *   &lt;Handlers&gt;&lt;Handler Type="AuthenHandler"&gt;...&lt;/Handler&gt;&lt;/Handlers&gt;
 *   &lt;Provider Type="java"&gt;&lt;Parameter Name="ClassName" Value="demo.Echo"/&gt;&lt;/Provider&gt;
 *   &lt;RBAC Type="rbac"&gt;&lt;Parameter Name="RBACConfig"&gt;&lt;RBAC&gt;...&lt;/RBAC&gt;&lt;/Parameter&gt;&lt;/RBAC&gt;
 *   &lt;TypeMappings&gt;&lt;TypeMapping .../&gt;&lt;/TypeMappings&gt;
 * &lt;/Deployment&gt;
 * </pre>
 * The name (the WSAR file name) is set by the deploy manager and is not written.
 */
public class Deployment extends WSDDElement {
	/**
	 * Local names passed to the WSDDElement helpers for matching on read and creating on write.
	 */
	private static final String TAG_NAME = "Deployment";
	private static final String ATTR_SERVICE_NAME = "ServiceName";
	private static final String ATTR_WSDL_LOCATION = "WSDLLocation";
	private static final String TAG_TRANSPORTS = "Transports";
	private static final String TAG_HANDLERS = "Handlers";
	private static final String TAG_PROVIDER = "Provider";
	private static final String TAG_RBAC = "RBAC";
	private static final String TAG_TYPEMAPPINGS = "TypeMappings";

	/**
	 * Neither constructor sets it; only setName does.
	 */
	private String name = null;
	private String serviceName = null;
	private String wsdlLocation = null;
	private Transports transports = null;
	private Handlers handlers = null;
	private Provider provider = null;
	private RBAC rbac = null;
	private TypeMappings typeMappings = null;

	public Deployment() {
	}

	/**
	 * Reads a deployment from its DOM form.
	 * @param eDeployment the Deployment element
	 * @throws WSDDException the element is null or has no service name
	 */
	public Deployment(Element eDeployment) throws WSDDException {
		checkElement(eDeployment, TAG_NAME);
		serviceName = getAttr(eDeployment, ATTR_SERVICE_NAME);
		// ServiceName is the only item whose absence is rejected; the error text comes from the
		// message bundle, or is the key itself when the bundle lacks it.
		if (null == serviceName) {
			throw new WSDDException(Message.getMessage("ERR_WSDD_noServiceName"));
		}
		// Optional; stays null when getAttr finds nothing.
		wsdlLocation = getAttr(eDeployment, ATTR_WSDL_LOCATION);
		readDocumentation(eDeployment);
		// Each section is parsed only when getChild returns an element; otherwise its field stays
		// null and toElement skips it.
		Element e = getChild(eDeployment, TAG_TRANSPORTS);
		if (null != e) {
			transports = new Transports(e);
		}
		e = getChild(eDeployment, TAG_HANDLERS);
		if (null != e) {
			handlers = new Handlers(e);
		}
		e = getChild(eDeployment, TAG_PROVIDER);
		if (null != e) {
			provider = new Provider(e);
		}
		e = getChild(eDeployment, TAG_RBAC);
		if (null != e) {
			// rbac is assigned only here, as there is no setter; the back-link lets the RBAC
			// object reach this deployment.
			rbac = new RBAC(e);
			rbac.setDeployment(this);
		}
		e = getChild(eDeployment, TAG_TYPEMAPPINGS);
		if (null != e) {
			typeMappings = new TypeMappings(e);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getWSDLLocation() {
		return wsdlLocation;
	}

	public void setWSDLLocation(String wsdlLocation) {
		this.wsdlLocation = wsdlLocation;
	}

	public Transports getTransports() {
		return transports;
	}

	public void setTransports(Transports transports) {
		this.transports = transports;
	}

	public Handlers getHandlers() {
		return handlers;
	}

	public void setHandlers(Handlers handlers) {
		this.handlers = handlers;
	}

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public RBAC getRBAC() {
		return rbac;
	}

	public TypeMappings getTypeMappings() {
		return typeMappings;
	}

	public void setTypeMappings(TypeMappings typeMappings) {
		this.typeMappings = typeMappings;
	}

	public Element toElement(Document doc) {
		// A null document gives null instead of an exception.
		if (null == doc) {
			return null;
		}
		Element element = createElement(doc, TAG_NAME);
		// Declares WSDD_URI as the default namespace with an explicit attribute in the xmlns
		// namespace, so serialisers that do not add declarations themselves still emit it on the
		// root.
		element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", WSDD_URI);
		setAttr(element, ATTR_SERVICE_NAME, serviceName);
		setAttr(element, ATTR_WSDL_LOCATION, wsdlLocation);
		writeDocumentation(doc, element);
		// The order of these appends fixes the child order in the output: Transports, Handlers,
		// Provider, RBAC, then TypeMappings.
		if (null != transports) {
			element.appendChild(transports.toElement(doc));
		}
		if (null != handlers) {
			element.appendChild(handlers.toElement(doc));
		}
		if (null != provider) {
			element.appendChild(provider.toElement(doc));
		}
		if (null != rbac) {
			element.appendChild(rbac.toElement(doc));
		}
		if (null != typeMappings) {
			element.appendChild(typeMappings.toElement(doc));
		}
		return element;
	}
}
