/*
 * Caches one WebServiceObject per service name and builds it on first request from the service's
 * deployment descriptor, WSDL file, provider, optional RBAC settings, handler list and type
 * mappings. getWebServiceObject checks the cache, builds through createWebServiceObject and then
 * checks again before storing, so callers that race on the same name share one instance.
 * createWebServiceObject makes a per-service class loader the thread context loader for the whole
 * build and restores the caller's loader in its finally block. The type-mapping step depends on
 * that swap to load its configured classes. removeWebServiceObject drops an entry, so the next
 * lookup for that name builds a fresh object.
 */
package org.beltavex.soap.server;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.server.deploy.DeployException;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.server.handler.HandlerFactory;
import org.beltavex.soap.server.provider.Provider;
import org.beltavex.soap.server.provider.ProviderException;
import org.beltavex.soap.server.rbac.RBACFactory;
import org.beltavex.soap.util.ClassLoaderUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Handler;
import org.beltavex.soap.wsdd.Handlers;
import org.beltavex.soap.wsdd.RBAC;
import org.beltavex.soap.wsdd.TypeMapping;
import org.beltavex.soap.wsdd.WSDDException;

public class ServiceManager {
    /**
     * Keyed by service name. Reads and writes happen inside synchronized blocks on this map.
     */
    protected HashMap wsoMap = new HashMap();

    public ServiceManager() {
    }


     /**
      * Removing a name that is not cached does nothing. A removed object has clearHandlersList
      * called on it, which also affects any caller still holding a reference to it.
      */
     public void removeWebServiceObject(String serviceName) {
                 synchronized (wsoMap) {
                            WebServiceObject wso = (WebServiceObject)wsoMap.remove(serviceName);
                            if (wso != null) {
                            	wso.clearHandlersList();
                            }
                    }
    }







    /**
     * A null name is rejected with a Server-coded fault before the cache is touched. A build
     * failure is rethrown as a new InvalidWSOException that carries message ERR_GET_WSO and wraps
     * the original.
     */
    public WebServiceObject getWebServiceObject(String serviceName)
            throws InvalidWSOException {
        if(null == serviceName) {
            InvalidWSOException ex = new InvalidWSOException("invalidWSO");
            ex.setCode("Server");
            throw ex;
        }
        // This lookup runs inside the lock. Two threads that miss at the same time can each build
        // an object, but the first one cached is kept and returned to both.
        WebServiceObject wso;
        synchronized(wsoMap) {
            wso = (WebServiceObject) wsoMap.get(serviceName);
        }
        System.err.println(1);
        if(null != wso )
          return wso;


        try{
            // The object is built before the lock is taken, so the slow WSDL and provider setup
            // never blocks other callers. Only the check and put are serialized.
            wso = createWebServiceObject(serviceName);
            synchronized(wsoMap) {
            	  System.err.println(3);
            	  // Another thread may have stored an object while this one was building.
            	  // Returning that stored object keeps one instance per name, and the local build
            	  // is discarded.
            	  WebServiceObject existing = (WebServiceObject) wsoMap.get(serviceName);
            	  if (null != existing)
            	      return existing;
            	  wsoMap.put(serviceName,wso);
                  System.err.println(4);
            }
        	return wso;
        }catch(InvalidWSOException ex){
        	throw new InvalidWSOException(Message.getMessage("ERR_GET_WSO",ex.getMessage()),ex, "Server");
        }
    }


      /**
       * The working path and class loader are set up first because the descriptor, WSDL, provider,
       * RBAC, handlers and type mappings are all loaded while that loader is the context loader.
       * Each checked failure kind gets its own message key, and every failure is rethrown as
       * InvalidWSOException with code Server.
       */
      private WebServiceObject createWebServiceObject(String serviceName)
            throws InvalidWSOException {

        ClassLoader originClassLoader = null;
        // Saved before the try so that the finally block can restore it on both success and
        // failure.
        originClassLoader = Thread.currentThread().getContextClassLoader();
        try{
            WebServiceObject wso = new WebServiceObject();
            wso.setServiceName(serviceName);

            String workingPath = DeployManager.getInstance().getServiceWorkingPath(serviceName);
            wso.setWorkingPath(workingPath);
            ClassLoader classLoader = ClassLoaderUtils.getWebServiceClassLoader(workingPath, originClassLoader);
            wso.setClassLoader(classLoader);
            // This must be set before anything service-specific is loaded, because
            // setWSOTypeMappingRegistry resolves classes through the context loader.
            Thread.currentThread().setContextClassLoader(classLoader);


            Deployment deployment = DeployManager.getInstance().getWSDDDeployment(serviceName);
            wso.setWSDDDeployment(deployment);

            String wsdlLocation = deployment.getWSDLLocation();
            File wsdlFile = new File(wsdlLocation);

            // A relative WSDL location resolves under the service's META-INF. For example, working
            // path /w/orders and location orders.wsdl give /w/orders/META-INF/orders.wsdl.
            if(!wsdlFile.isAbsolute()) {
                wsdlFile = new File(workingPath + File.separator + "META-INF" + File.separator + wsdlLocation);
            }
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader wsdlReader = factory.newWSDLReader();
            // Switching off the standard JWSDL verbose feature stops the reader printing status
            // messages while it parses.
            wsdlReader.setFeature("javax.wsdl.verbose", false);
            Definition definition = wsdlReader.readWSDL(wsdlFile.toString());
            wso.setWSDLDefinition(definition);

            Provider provider = SOAPEngine.getInstance()
                    .getProviderFactory()
                    .createProvider(deployment.getProvider().getType());
            provider.init(deployment.getProvider());
            wso.setProvider(provider);

            RBAC wsddRbac = deployment.getRBAC();
            // RBAC is optional. When the descriptor has none, setRBAC is never called on the
            // object.
            if(null != wsddRbac) {
                RBACFactory rbacFactory = SOAPEngine.getInstance().getRBACFactory();
                // The descriptor's RBAC element is given its enclosing deployment before the
                // runtime RBAC is initialised from it.
                wsddRbac.setDeployment(deployment);
                String strType = wsddRbac.getType();
                org.beltavex.soap.server.rbac.RBAC rbac = rbacFactory.createRBAC(strType);
                rbac.init(wsddRbac);
                wso.setRBAC(rbac);
            }

            setWSOHandlerList(wso, deployment);
            setWSOTypeMappingRegistry(wso, deployment);

            return wso;
        }catch (WSDDException ex_wsdd) {
            throw new InvalidWSOException(Message.getMessage("ERR_CREAT_WSO_WRONG_WSDD",ex_wsdd.getMessage()),ex_wsdd, "Server");
        }
        catch (org.beltavex.soap.server.deploy.DeployException ex_deploy){
             throw new InvalidWSOException(Message.getMessage("ERR_CREAT_WSO_DEPLOY",ex_deploy.getMessage()), ex_deploy, "Server");
        }
        catch(ProviderException ex_provider){
        	    throw new InvalidWSOException(Message.getMessage("ERR_CREAT_WSO_PROVIDER",ex_provider.getMessage()), ex_provider, "Server");
        }
        catch(WSDLException ex_wsdl){
        	   throw new InvalidWSOException(Message.getMessage("ERR_CREAT_WSO_WSDL",ex_wsdl.getMessage()), ex_wsdl, "Server");
        }
       catch (Exception e) {
            throw new InvalidWSOException(Message.getMessage("ERR_CREAT_WSO",e.getMessage()), e, "Server");
        }
       finally {
            // change to origin classloader
            Thread.currentThread().setContextClassLoader(originClassLoader);
        }
    }


      /**
       * Every configured mapping is registered on the registry's default type mapping, and with no
       * mappings the object still receives an empty registry. Serializer and deserializer classes
       * need a public constructor taking (Class, QName), because getConstructor finds only public
       * ones. A missing class, a missing constructor or a failed cast aborts the whole registry
       * with message invalidWSO.
       */
      private void setWSOTypeMappingRegistry(WebServiceObject wso, Deployment deployment) throws InvalidWSOException {

        TypeMappingRegistry tmr = new TypeMappingRegistryImpl();

        List typeMappingList = null;
        if(null != deployment.getTypeMappings() && null != deployment.getTypeMappings().getAllTypeMappings()) {
            typeMappingList = deployment.getTypeMappings().getAllTypeMappings();
        }

        if(null != typeMappingList) {
            try {
                // This is the per-service loader installed by createWebServiceObject, so the
                // method only resolves service classes when called during that build.
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

                for(int i = 0; i < typeMappingList.size(); i++) {
                    TypeMapping wsddTypeMapping = (TypeMapping) typeMappingList.get(i);
                    QName qName = wsddTypeMapping.getQName();
                    String javaTypeName = wsddTypeMapping.getLanguageSpecificType();
                    Class javaType = classLoader.loadClass(javaTypeName);
                    String serializerName = wsddTypeMapping.getSerializer();
                    Class serializerClass = classLoader.loadClass(serializerName);
                    SerializerFactory serializer = (SerializerFactory) serializerClass.getConstructor(new Class[]{Class.class, javax.xml.namespace.QName.class})
                            .newInstance(new Object[]{javaType, qName});

                    String deserializerName = wsddTypeMapping.getDeserializer();
                    Class deserializerClass = classLoader.loadClass(deserializerName);
                    DeserializerFactory deserializer = (DeserializerFactory) deserializerClass.getConstructor(new Class[]{Class.class, javax.xml.namespace.QName.class})
                            .newInstance(new Object[]{javaType, qName});

                    javax.xml.rpc.encoding.TypeMapping typeMapping = tmr.getDefaultTypeMapping();
                    typeMapping.register(javaType, qName, serializer, deserializer);
                }
            }
            catch(Exception e) {
                throw new InvalidWSOException(Message.getMessage("invalidWSO", e.getMessage()), e, "Server");
            }
        }

        wso.setTypeMappingRegistry(tmr);
    }


         /**
          * Handlers are created and initialised in descriptor order and appended to the object in
          * that same order. Exceptions propagate unwrapped to the caller's catch-all. With no
          * handlers section, the object's handler list is cleared instead.
          */
         private void setWSOHandlerList(WebServiceObject wso, Deployment deployment)
            throws Exception {
        Handlers wsddHandlers = deployment.getHandlers();
        if(null != wsddHandlers && null != wsddHandlers.getAllHandler()) {
            List handlersList = wsddHandlers.getAllHandler();

            HandlerFactory handlerFactory = SOAPEngine.getInstance().getHandlerFactory();
            for(int i = 0; i < handlersList.size(); i++) {
                Handler wsddHandler = (Handler) handlersList.get(i);
                org.beltavex.soap.server.handler.Handler handler = handlerFactory.createHandler(wsddHandler.getType());
                handler.init(wsddHandler);
                wso.addHandler(handler);
            }
        }
        else {
            wso.clearHandlersList();
        }
    }

}
