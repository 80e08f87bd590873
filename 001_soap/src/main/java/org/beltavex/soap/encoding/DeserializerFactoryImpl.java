package org.beltavex.soap.encoding;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;

import org.beltavex.soap.util.i18n.Message;

/**
 * A DeserializerFactory that makes a new instance of its deserializer class for the "ACT SAAJ"
 * mechanism, the only one the engine has.
 */
public class DeserializerFactoryImpl implements DeserializerFactory {

    private Class mDeserializerClass;

    /**
     * @param deserializerClass the DeserializerImpl subclass to create
     * @param xmlType the XML type the factory is registered for
     * @param javaType the Java type the factory is registered for; the deserializers take both types
     *                 at each call, so the factory keeps neither
     */
    public DeserializerFactoryImpl(Class deserializerClass, QName xmlType, Class javaType) {
        // Only the class is kept, because both types reach the deserializer at each call.
        mDeserializerClass = deserializerClass;
    }

    public Deserializer getDeserializerAs(String mechanismType) {
        // Any other mechanism, null included, is refused with a JAXRPCException.
        if (!SerializerFactoryImpl.MECHANISM_TYPE.equals(mechanismType))
            throw new JAXRPCException(Message.getMessage("unsupportedMechanism", mechanismType));
        try {
            // A new instance per request, so deserializers share no state. The class needs a
            // public no-argument constructor.
            return (Deserializer) mDeserializerClass.newInstance();
        } catch (Exception ex) {
            throw new JAXRPCException(Message.getMessage("cannotCreateSerializer", mDeserializerClass.getName(), ex.toString()), ex);
        }
    }

    public Iterator getSupportedMechanismTypes() {
        return Collections.singletonList(SerializerFactoryImpl.MECHANISM_TYPE).iterator();
    }
}
