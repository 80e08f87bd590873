/*
 * Bundles one deployed service's runtime pieces so the engine can reach the descriptor, WSDL,
 * class loader, provider, RBAC and type mappings through a single reference. Every field stays
 * null until its setter is called. Per-request contexts are created from this object and keep a
 * reference back to it. The handler list and the property map, by contrast, belong to the service
 * as a whole.
 */
package org.beltavex.soap.server;

import java.util.ArrayList;
import java.util.HashMap;

import javax.wsdl.Definition;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.beltavex.soap.server.handler.Handler;
import org.beltavex.soap.server.provider.Provider;
import org.beltavex.soap.server.rbac.RBAC;
import org.beltavex.soap.wsdd.Deployment;

/**
 * Everything the engine holds for one deployed service: its descriptor, WSDL, class loader,
 * provider, RBAC, handlers and type mappings. Built by ServiceManager.
 */
public class WebServiceObject {

    private String serviceName = null;
    private String workingPath = null;
    private ClassLoader classLoader = null;
    private Deployment wsddDeployment = null;
    private Definition wsdlDefinition = null;
    private Provider provider = null;
    private RBAC rbac = null;
    private TypeMappingRegistry typeMappingRegistry = null;
    // handlers in descriptor order
    private final ArrayList handlersList = new ArrayList();
    /**
     * Service-wide properties, separate from each MessageContext's own map. clearPropertyMap
     * empties this map only, never a context's.
     */
    private final HashMap propertyMap = new HashMap();

    public WebServiceObject() {
    }

    /**
     * Each call returns a new, empty context bound to this service, so two calls never share
     * request fields.
     */
    public MessageContext createMessageContext() {
        return new MessageContext(this);
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getWorkingPath() {
        return workingPath;
    }

    public void setWorkingPath(String workingPath) {
        this.workingPath = workingPath;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Deployment getWSDDDeployment() {
        return wsddDeployment;
    }

    public void setWSDDDeployment(Deployment wsddDeployment) {
        this.wsddDeployment = wsddDeployment;
    }

    public Definition getWSDLDefinition() {
        return wsdlDefinition;
    }

    public void setWSDLDefinition(Definition wsdlDefinition) {
        this.wsdlDefinition = wsdlDefinition;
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

    public void setRBAC(RBAC rbac) {
        this.rbac = rbac;
    }

    public TypeMappingRegistry getTypeMappingRegistry() {
        return typeMappingRegistry;
    }

    public void setTypeMappingRegistry(TypeMappingRegistry typeMappingRegistry) {
        this.typeMappingRegistry = typeMappingRegistry;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes alter this service's
     * handlers. Order follows the sequence of addHandler calls.
     */
    public ArrayList getHandlersList() {
        return handlersList;
    }

    public void addHandler(Handler handler) {
        handlersList.add(handler);
    }

    public void clearHandlersList() {
        handlersList.clear();
    }

    public Object getProperty(String name) {
        return propertyMap.get(name);
    }

    public void setProperty(String name, Object value) {
        propertyMap.put(name, value);
    }

    public void clearPropertyMap() {
        propertyMap.clear();
    }
}
