/*
 * Base class of the providers. process checks that the engine matched a binding operation, reads
 * the SOAP style for it from the WSDL and passes the message context to the subclass's RPC or
 * document method. Subclasses supply init and the two style methods, and those methods build the
 * response themselves.
 */
package org.beltavex.soap.server.provider;

import java.util.Iterator;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPOperation;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.util.i18n.Message;

/**
 * Calls a service's implementation for the operation the engine found. process dispatches on the
 * operation's style: rpc to doRPCProcess, document to doDocumentProcess.
 */
public abstract class Provider {

    /**
     * Configures the provider from the wsdd Provider element of the service.
     */
    public abstract void init(org.beltavex.soap.wsdd.Provider wsddProvider) throws ProviderException;

    public void process(MessageContext msgContext)
            throws ProviderException, ServiceImplementationException {
        BindingOperation bindingOperation = msgContext.getBindingOperation();
        // Without a matched operation no style can be read, so the request fails with the
        // service's name.
        if (null == bindingOperation) {
            throw new ProviderException(Message.getMessage("ERR_noMatchingOperation",
                    msgContext.getWebServiceName()));
        }
        // Only the exact string "rpc" selects RPC; any other style, or none at all, goes to
        // document processing.
        if ("rpc".equals(getStyle(msgContext.getWSDLDefinition(), bindingOperation))) {
            doRPCProcess(msgContext);
        } else {
            doDocumentProcess(msgContext);
        }
    }

    protected abstract void doRPCProcess(MessageContext msgContext)
            throws ProviderException, ServiceImplementationException;

    protected abstract void doDocumentProcess(MessageContext msgContext)
            throws ProviderException, ServiceImplementationException;

    /**
     * The style of the soap:operation, else of the soap:binding of the (first) binding, else
     * "document".
     */
    private static String getStyle(Definition definition, BindingOperation bindingOperation) {
        Iterator i = bindingOperation.getExtensibilityElements().iterator();
        while (i.hasNext()) {
            Object element = i.next();
            if (element instanceof SOAPOperation && null != ((SOAPOperation) element).getStyle()) {
                return ((SOAPOperation) element).getStyle();
            }
        }
        // Falls back to the binding-level style; only the first binding the definition's map
        // yields is consulted.
        if (null != definition && !definition.getBindings().isEmpty()) {
            Binding binding = (Binding) definition.getBindings().values().iterator().next();
            i = binding.getExtensibilityElements().iterator();
            while (i.hasNext()) {
                Object element = i.next();
                if (element instanceof SOAPBinding && null != ((SOAPBinding) element).getStyle()) {
                    return ((SOAPBinding) element).getStyle();
                }
            }
        }
        // "document" is the WSDL 1.1 SOAP binding default when neither element names a style.
        return "document";
    }
}
