/*
 * Writes a collection as item children, one per element in iteration order. Each element is passed
 * to serializeChild with Object.class as the declared type and no XML type.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Writes a Vector, or any collection, as one "item" element per element, typed by its own class.
 */
public class VectorSerializer extends SerializerImpl {
    /**
     * A single unqualified name shared by every item child.
     */
    private static final QName ITEM = new QName("item");

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws TypeMappingException, SOAPException {
        setXsiType(element, xmlType);
        // An empty collection leaves only the xsi:type on the element. A duplicate element in a
        // list is written once for each time it occurs.
        for (Iterator i = ((Collection) value).iterator(); i.hasNext();)
            serializeChild(element, i.next(), ITEM, Object.class, null, context);
    }
}
