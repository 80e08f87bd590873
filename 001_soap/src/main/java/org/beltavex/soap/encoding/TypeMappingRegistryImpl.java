package org.beltavex.soap.encoding;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * Holds the default type mapping and one type mapping per registered encoding style URI. An
 * encoding style with no mapping of its own is served by the default mapping.
 */
public class TypeMappingRegistryImpl implements TypeMappingRegistry {
    private HashMap mTypeMappings = new HashMap();
    private TypeMapping mDefaultTypeMapping = new TypeMappingImpl();

    public TypeMappingRegistryImpl() {
    }

    public TypeMapping register(String encodingStyleURI, TypeMapping mapping) {
        // Returns the mapping the URI had before, or null.
        return (TypeMapping) mTypeMappings.put(encodingStyleURI, mapping);
    }

    public void registerDefault(TypeMapping mapping) {
        mDefaultTypeMapping = mapping;
    }

    public TypeMapping getDefaultTypeMapping() {
        return mDefaultTypeMapping;
    }

    public String[] getRegisteredEncodingStyleURIs() {
        // A copy; changing it leaves the registry as it was.
        return (String[]) mTypeMappings.keySet().toArray(new String[mTypeMappings.size()]);
    }

    public TypeMapping getTypeMapping(String encodingStyleURI) {
        TypeMapping mapping = (TypeMapping) mTypeMappings.get(encodingStyleURI);
        // An unregistered URI gets the default mapping, so null comes back only when null was set
        // as default.
        return null == mapping ? mDefaultTypeMapping : mapping;
    }

    public TypeMapping createTypeMapping() {
        return new TypeMappingImpl();
    }

    public TypeMapping unregisterTypeMapping(String encodingStyleURI) {
        return (TypeMapping) mTypeMappings.remove(encodingStyleURI);
    }

    public boolean removeTypeMapping(TypeMapping mapping) {
        boolean removed = false;
        for (Iterator i = mTypeMappings.values().iterator(); i.hasNext();) {
            // Compared by identity; every URI bound to this instance is removed.
            if (i.next() == mapping) {
                i.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Removes the mappings registered per encoding style; the default mapping stays.
     */
    public void clear() {
        mTypeMappings.clear();
    }
}
