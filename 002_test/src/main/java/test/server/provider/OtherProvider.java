/*
 * A Provider subclass that only records which processing hook ran last: doDocumentProcess stores
 * "document", doRPCProcess stores "rpc", and getStyle returns the stored value, which is null
 * until either hook has been called. init accepts the WSDD provider and does nothing with it, so
 * the class needs no configuration.
 */
package test.server.provider;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.provider.Provider;
import org.beltavex.soap.server.provider.ProviderException;
import org.beltavex.soap.server.provider.ServiceImplementationException;

public class OtherProvider extends Provider {
    private String mStyle = null;

    public OtherProvider() {
    }

    protected void doDocumentProcess(MessageContext msgContext)
        throws ProviderException, ServiceImplementationException {
        mStyle = "document";
    }

    protected void doRPCProcess(MessageContext msgContext)
        throws ProviderException, ServiceImplementationException {
        mStyle = "rpc";
    }

    public String getStyle() {
        return mStyle;
    }
    
    public void init(org.beltavex.soap.wsdd.Provider wsddProvider) throws ProviderException {
        
    }
}
