/*
 * Rebuilds a collection by creating it, registering it under its id so that back-references find
 * it, and then adding each child element in document order.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Reads a collection from its "item" elements; an interface or abstract type wanted gives a Vector.
 */
public class VectorDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        Collection collection = (Collection) newInstance(javaType, Vector.class);
        setValue(element, collection, context);
        List items = getChildElements(element);
        for (int i = 0; i < items.size(); i++)
            collection.add(deserializeChild((SOAPElement) items.get(i), Object.class, null, context));
        return collection;
    }
}
