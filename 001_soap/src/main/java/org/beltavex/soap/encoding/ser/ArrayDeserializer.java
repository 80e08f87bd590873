package org.beltavex.soap.encoding.ser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.TMConstants;

/**
 * Reads a SOAP-encoded array into a Java array or a collection. Where the type wanted leaves it
 * open (Object, Object[], or a supertype of the array class), soapenc:arrayType chooses the array
 * class: "xsd:string[2]" gives a String[], "xsd:int[2]" an int[], "xsd:int[][2]" an int[][].
 */
public class ArrayDeserializer extends DeserializerImpl {

    protected Object readValue(SOAPElement element, QName xmlType, Class javaType,
                               DeserializationContextImpl context) throws TypeMappingException {
        List items = getChildElements(element);

        // the array class and the item type soapenc:arrayType names
        Class arrayClass = null;
        QName itemType = null;
        String arrayType = element.getAttributeValue(TMConstants.NAME_SOAPENCARRAY_TYPE);
        if (null != arrayType && arrayType.indexOf('[') > 0) {
            arrayType = arrayType.trim();
            QName baseType = toQName(element, arrayType.substring(0, arrayType.indexOf('[')));
            int dimensions = arrayType.substring(arrayType.indexOf('['), arrayType.lastIndexOf('[')).length() / 2;
            itemType = 0 == dimensions ? baseType : TMConstants.SOAP_ARRAY;
            Class baseClass = SerializerImpl.XSD_ANYTYPE.equals(baseType) ? Object.class : context.getJavaType(baseType);
            if (null != baseClass)
                arrayClass = Array.newInstance(baseClass, new int[dimensions + 1]).getClass();
        }

        if (Collection.class.isAssignableFrom(javaType)) {
            Collection collection = (Collection) newInstance(javaType, ArrayList.class);
            setValue(element, collection, context);
            Class componentType = null == arrayClass ? Object.class : arrayClass.getComponentType();
            for (int i = 0; i < items.size(); i++)
                collection.add(deserializeChild((SOAPElement) items.get(i), componentType, itemType, context));
            return collection;
        }

        // Object[], the Java type of soapenc:Array, takes any array class, int[] too
        Class targetClass = javaType.isArray() ? javaType : Object[].class;
        if (null != arrayClass && (Object[].class == javaType || javaType.isAssignableFrom(arrayClass)))
            targetClass = arrayClass;
        Class componentType = targetClass.getComponentType();
        Object array = Array.newInstance(componentType, items.size());
        setValue(element, array, context);
        for (int i = 0; i < items.size(); i++) {
            Object item = deserializeChild((SOAPElement) items.get(i), componentType, itemType, context);
            if (null != item || !componentType.isPrimitive())
                Array.set(array, i, item);
        }
        return array;
    }
}
