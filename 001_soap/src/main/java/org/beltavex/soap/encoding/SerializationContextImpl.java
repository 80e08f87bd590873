package org.beltavex.soap.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.SerializationContext;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

/**
 * The context of one serialization: the registry whose default type mapping gives the serializers
 * of nested values.
 */
public class SerializationContextImpl implements SerializationContext {
    private TypeMappingRegistry mTypeMappingRegistry;

    /**
     * @param message the message written; values are written into new elements, so it is not kept
     * @param typeMappingRegistry the registry of the type mappings
     */
    public SerializationContextImpl(SOAPMessage message, TypeMappingRegistry typeMappingRegistry) {
        // Values go into new elements, so only the registry is kept.
        mTypeMappingRegistry = typeMappingRegistry;
    }

    public TypeMapping getTypeMapping() {
        // Only the default type mapping is used.
        return mTypeMappingRegistry.getDefaultTypeMapping();
    }

    /**
     * @return the XML type the type mapping gives a Java type, or null
     */
    public QName getXmlType(Class javaType) {
        // This requires the default type mapping to be a TypeMappingImpl.
        return ((TypeMappingImpl) getTypeMapping()).getXmlType(javaType);
    }

    /**
     * Values are written in place (no multi-ref), so no blocks follow the serialized value.
     *
     * @return the elements to append after the serialized value, or null if there are none
     */
    public SOAPElement[] serializeTrailingBlocks() throws TypeMappingException {
        // Callers must treat null as "no trailing blocks"; this never gives an empty array.
        return null;
    }
}
