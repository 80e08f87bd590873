/*
 * Rebuilds a map from an element in which each child element is one entry, and that entry's
 * children named MapSerializer.KEY and MapSerializer.VALUE give the key and the value. The map is
 * registered in the context first, then filled entry by entry in document order.
 */
package org.beltavex.soap.encoding.ser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;

/**
 * Reads a Map from its "item" elements; an interface or abstract type wanted gives a HashMap.
 */
public class MapDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        Map map = (Map) newInstance(javaType, HashMap.class);
        // The map is registered before the entries are read, so an href from inside an entry back
        // to this element resolves to this map.
        setValue(element, map, context);
        List items = getChildElements(element);
        // Every child element counts as an entry, whatever its name.
        for (int i = 0; i < items.size(); i++) {
            Object key = null;
            Object value = null;
            List parts = getChildElements((SOAPElement) items.get(i));
            for (int j = 0; j < parts.size(); j++) {
                SOAPElement part = (SOAPElement) parts.get(j);
                // Both parts are read as Object, so each part's xsi:type picks its Java type.
                // Other child names are ignored, and a repeated part keeps the last one read.
                if (MapSerializer.KEY.equals(part.getLocalName()))
                    key = deserializeChild(part, Object.class, null, context);
                else if (MapSerializer.VALUE.equals(part.getLocalName()))
                    value = deserializeChild(part, Object.class, null, context);
            }
            // A missing key or value part leaves null in its place, and an entry whose key equals
            // an earlier one replaces it.
            map.put(key, value);
        }
        return map;
    }
}
