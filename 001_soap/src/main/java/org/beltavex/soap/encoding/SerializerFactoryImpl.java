package org.beltavex.soap.encoding;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;

import org.beltavex.soap.util.i18n.Message;

/**
 * A SerializerFactory that makes a new instance of its serializer class for the "ACT SAAJ"
 * mechanism, the only one the engine has.
 */
public class SerializerFactoryImpl implements SerializerFactory {
    /** The mechanism type of every serializer and deserializer of the engine. */
    public static final String MECHANISM_TYPE = "ACT SAAJ";

    private Class mSerializerClass;

    /**
     * @param serializerClass the SerializerImpl subclass to create
     * @param xmlType the XML type the factory is registered for
     * @param javaType the Java type the factory is registered for; the serializers take both types
     *                 at each call, so the factory keeps neither
     */
    public SerializerFactoryImpl(Class serializerClass, QName xmlType, Class javaType) {
        // Only the class is kept, because both types reach the serializer at each call.
        mSerializerClass = serializerClass;
    }

    public Serializer getSerializerAs(String mechanismType) {
        // Any other mechanism, null included, is refused with a JAXRPCException.
        if (!MECHANISM_TYPE.equals(mechanismType))
            throw new JAXRPCException(Message.getMessage("unsupportedMechanism", mechanismType));
        try {
            // A new instance per request, so serializers share no state. The class needs a public
            // no-argument constructor.
            return (Serializer) mSerializerClass.newInstance();
        } catch (Exception ex) {
            throw new JAXRPCException(Message.getMessage("cannotCreateSerializer", mSerializerClass.getName(), ex.toString()), ex);
        }
    }

    public Iterator getSupportedMechanismTypes() {
        // This single mechanism is also the one the deserializer factories accept.
        return Collections.singletonList(MECHANISM_TYPE).iterator();
    }
}
