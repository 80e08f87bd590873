package org.beltavex.soap.server.provider;

import java.util.HashMap;

import org.beltavex.soap.util.i18n.Message;

/**
 * Creates providers by type ("java" is JavaProvider). A type is mapped to a class by
 * registerProvider (from the engine configuration); an unregistered type is taken as a class name.
 */
public class ProviderFactory {

    private HashMap providers = new HashMap();

    private ProviderFactory() {
        // "java" is registered up front, but a later registerProvider call for "java" replaces it.
        registerProvider("java", JavaProvider.class.getName());
    }

    public static ProviderFactory newInstance() throws ProviderException {
        return new ProviderFactory();
    }

    public void registerProvider(String type, String className) {
        providers.put(type, className);
    }

    /**
     * A new provider of the given type, loaded through the context class loader.
     */
    public Provider createProvider(String type) throws ProviderException {
        String className = (String) providers.get(type);
        if (null == className) {
            // An unregistered type is tried as a fully qualified class name.
            className = type;
        }
        try {
            // Any load, cast or instantiation failure, including a null type, becomes a
            // ProviderException.
            return (Provider) Class.forName(className, true,
                    Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (Exception ex) {
            throw new ProviderException(Message.getMessage("ERR_createProvider", type,
                    ex.toString()), ex);
        }
    }
}
