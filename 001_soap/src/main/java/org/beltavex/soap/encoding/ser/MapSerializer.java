/*
 * Writes each map entry as an item child that holds a key child and a value child. Both are passed
 * to serializeChild with Object.class as the declared type and no XML type.
 */
package org.beltavex.soap.encoding.ser;

import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Writes a Map as one "item" element per entry, each holding a "key" and a "value" element typed
 * by their own classes.
 */
public class MapSerializer extends SerializerImpl {
    /**
     * These element names are package-visible constants, so other code in this package can use the
     * same names.
     */
    static final String ITEM = "item";
    static final String KEY = "key";
    static final String VALUE = "value";

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws TypeMappingException, SOAPException {
        setXsiType(element, xmlType);
        // Entries follow the map's iteration order, so the item order is only as fixed as the
        // map's own order. An empty map writes no items.
        for (Iterator i = ((Map) value).entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            SOAPElement item = element.addChildElement(ITEM);
            serializeChild(item, entry.getKey(), new QName(KEY), Object.class, null, context);
            // Inside each item, the key is always written before the value.
            serializeChild(item, entry.getValue(), new QName(VALUE), Object.class, null, context);
        }
    }
}
