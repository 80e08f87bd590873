package org.beltavex.soap.encoding.ser;

import java.lang.reflect.Array;
import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.i18n.Message;

/**
 * Writes a Java array or a collection as a SOAP-encoded array: soapenc:arrayType gives the item
 * type and the length ("xsd:int[2]", "xsd:string[][3]" for an array of string arrays,
 * "xsd:anyType[n]" for mixed items), and each item is an "item" element with its own xsi:type.
 */
public class ArraySerializer extends SerializerImpl {
    private static final QName ITEM = new QName("item");

    protected void writeValue(Object value, SOAPElement element, Class javaType, QName xmlType,
                              SerializationContextImpl context) throws TypeMappingException, SOAPException {
        Object[] items;
        Class componentType;
        // Collection items share no declared type, so each is written with its own class and the
        // arrayType is "xsd:anyType[n]".
        if (value instanceof Collection) {
            items = ((Collection) value).toArray();
            componentType = Object.class;
        } else {
            items = new Object[Array.getLength(value)];
            for (int i = 0; i < items.length; i++)
                items[i] = Array.get(value, i);
            // Keeps a primitive component type, so items boxed by Array.get are still written as
            // int and not Integer.
            componentType = value.getClass().getComponentType();
        }
        setXsiType(element, null == xmlType ? TMConstants.SOAP_ARRAY : xmlType);

        // the item type: the innermost non-array type, one [] for each array level in between
        Class baseType = componentType;
        String dimensions = "";
        // Only levels mapped to soapenc:Array add "[]": three String[] give "xsd:string[][3]", but
        // three byte[] stop at byte[], which maps to base64Binary, giving "xsd:base64Binary[3]".
        while (baseType.isArray() && TMConstants.SOAP_ARRAY.equals(context.getXmlType(baseType))) {
            baseType = baseType.getComponentType();
            dimensions += "[]";
        }
        QName itemType = Object.class == baseType ? XSD_ANYTYPE : context.getXmlType(baseType);
        if (null == itemType)
            throw new TypeMappingException(Message.getMessage("noTypeMapping", baseType.getName(), "null"));
        element.addAttribute(TMConstants.NAME_SOAPENCARRAY_TYPE,
                toPrefixedName(element, itemType) + dimensions + "[" + items.length + "]");

        // No XML type is passed, so each item's type comes from its own class.
        for (int i = 0; i < items.length; i++)
            serializeChild(element, items[i], ITEM, componentType, null, context);
    }
}
