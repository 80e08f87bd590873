package org.beltavex.soap.server.provider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.wsdl.BindingOperation;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.encoding.DeserializationContextImpl;
import org.beltavex.soap.encoding.DeserializerImpl;
import org.beltavex.soap.encoding.SerializationContextImpl;
import org.beltavex.soap.encoding.SerializerImpl;
import org.beltavex.soap.encoding.TypeMappingException;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.util.i18n.Message;

/**
 * A TypeMappingHandler handles serialization and deserialization for params and return values.
 */
public class TypeMappingHandler {
    /**
     * Set once by a constructor and never null afterwards. All type lookups go through
     * mTypeMapping.
     */
    private MessageContext mMessageContext = null;
    private Class mServiceClass = null;
    private TypeMapping mTypeMapping = null;
    private Method mMethod = null;
    /**
     * Upper bound on attachments copied into a DataHandler[] parameter. With 12 attachments only
     * the first 10 are kept; with 3, slots 3–9 stay null.
     */
    private int mMaxAttachmentCount = 10;

    /**
     * Constructor
     *
     * @param msgContext
     * @param serviceClass
     * @throws ProviderException
     */
    public TypeMappingHandler(MessageContext msgContext, Class serviceClass) throws ProviderException {
        mMessageContext = msgContext;
        if (null == mMessageContext)
            throw new ProviderException(Message.getMessage("nullMessageContext"));


        mServiceClass = serviceClass;
        if (null == mServiceClass)
            throw new ProviderException(Message.getMessage("nullServiceClass"));

        // All serializer and deserializer lookups use the registry's default mapping, not a
        // per-encoding one.
        mTypeMapping = mMessageContext.getTypeMappingRegistry().getDefaultTypeMapping();
    }


    /**
     * Leaves mServiceClass null, so deserialize cannot find a method; only serialize is usable on
     * such an instance.
     */
    public TypeMappingHandler(MessageContext msgContext) throws ProviderException {
        mMessageContext = msgContext;
        if (null == mMessageContext)
            throw new ProviderException(Message.getMessage("nullMessageContext"));

        mTypeMapping = mMessageContext.getTypeMappingRegistry().getDefaultTypeMapping();
    }

    /**
     * Private so that no instance exists without a message context.
     */
    private TypeMappingHandler() {
    }

    /**
     * get the array of xml types of a specific operation
     *
     * @param operation
     * @return
     */
    private static QName[] getXMLTypes(Operation operation) {
        // get list of parameter order
        List paramOrdering = operation.getParameterOrdering();
        // get list of parts based on param ordering
        List inputParts = operation.getInput().getMessage().getOrderedParts(paramOrdering);

        // get array of xml tpyes
        List inputTypes = new ArrayList(inputParts.size());
        // Types follow parameterOrdering, so index i lines up with Java parameter i and with SOAP
        // parameter element i.
        for (int i = 0; i < inputParts.size(); i++) {
            Part part = (Part) inputParts.get(i);
            inputTypes.add(part.getTypeName());
        }
        return (QName[]) inputTypes.toArray(new QName[inputTypes.size()]);
    }

    /**
     * get the return type of the operation
     *
     * @param operation
     * @return
     */
    private static QName getReturnXMLType(Operation operation) {
        // get output related info from WSDL
        javax.wsdl.Message outputMessage = operation.getOutput().getMessage();

        // get return xml type
        Iterator parts = outputMessage.getParts().values().iterator();
        // Only the first part the map yields is used. No parts means a void return.
        if (parts.hasNext()) {
            return ((Part) parts.next()).getTypeName();
        } else {
            return null;
        }
    }

    /**
     * get the return part name of a specific operation
     *
     * @param operation
     * @return
     */
    private static QName getReturnName(Operation operation) {
        // get output related info from WSDL
        javax.wsdl.Message outputMessage = operation.getOutput().getMessage();

        // get return part name
        Iterator parts = outputMessage.getParts().values().iterator();
        if (parts.hasNext()) {
            // The QName holds only the part name, with no namespace.
            return new QName(((Part) parts.next()).getName());
        } else {
            return null;
        }
    }

    /**
     * get the response element name of a specific operation
     *
     * @param operation
     * @return
     */
    private static QName getResponseName(Operation operation) {
        // get output related info from WSDL
        return operation.getOutput().getMessage().getQName();
    }

    /**
     * Get parameter list of a specific operation
     *
     * @param requestMsg
     * @return
     */
    private static SOAPElement[] getParamElements(SOAPMessage requestMsg) throws ProviderException {
        try {
            // Get an iterator over child elements of the body element.
            SOAPBody body = requestMsg.getSOAPBody();
            SOAPElement opElement = null;
            Iterator elements = body.getChildElements();
            // The first element child of the body is taken as the operation wrapper; text nodes
            // are skipped.
            while (elements.hasNext()) {
                Object subElement = elements.next();
                if (subElement instanceof SOAPElement) {
                    opElement = (SOAPElement) subElement;
                    break;
                }
            }

            // The body holds no operation element
            if (null == opElement) {
                throw new ProviderException(Message.getMessage("noSOAPElementInSOAPBody"));
            }

            // Get an iterator over child elements of the opElement.
            List paramList = new ArrayList(0);
            Iterator paramIterator = opElement.getChildElements();
            // Parameters are positional: child elements in document order. Their names are never
            // compared with the WSDL part names.
            while (paramIterator.hasNext()) {
                Object subElement = paramIterator.next();
                if (subElement instanceof SOAPElement) {
                    paramList.add((SOAPElement) subElement);
                }
            }
            return (SOAPElement[]) paramList.toArray(new SOAPElement[paramList.size()]);
        } catch (SOAPException ex) {
            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
        }
    }

    /**
     * verify if a specific method maps to a collection of xml types.
     *
     * @param method
     * @param xmlTypes
     * @param typeMapping
     * @param deserializers
     * @return
     */
    private static boolean isMatchedMethod(Method method, QName[] xmlTypes, TypeMapping typeMapping, List deserializers) {
        Class[] paramTypes = method.getParameterTypes();
        // The arity must match exactly, and each Java/XML type pair needs a registered
        // deserializer.
        if (paramTypes.length != xmlTypes.length)
            return false;
        for (int i = 0; i < paramTypes.length; i++) {
            DeserializerFactory deserializerFactory = typeMapping.getDeserializer(paramTypes[i], xmlTypes[i]);
            if (null == deserializerFactory) {
                return false;
            } else {
                // deserialize casts the result to DeserializerImpl, so factories must return that
                // type for this mechanism.
                Deserializer deserializer = deserializerFactory.getDeserializerAs("ACT SAAJ");
                // Appends to the caller's list, which can hold partial entries after a mismatch;
                // findMethod clears it before each candidate.
                deserializers.add(deserializer);
            }
        }
        return true;
    }

    /**
     * match the method by name and xml types
     *
     * @param aClass
     * @param methodName
     * @param xmlTypes
     * @param typeMapping
     * @param deserializers
     * @return
     */
    private static Method findMethod(Class aClass, String methodName, QName[] xmlTypes, TypeMapping typeMapping, List deserializers) {
        // getMethods returns public methods, including inherited ones, in no specified order. The
        // first overload that matches wins.
        Method[] methods = aClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                deserializers.clear();
                if (isMatchedMethod(methods[i], xmlTypes, typeMapping, deserializers)) {
                    return methods[i];
                }
            }
        }
        return null;
    }

    /**
     * Serialize the return value and the parameters into the response message.<br>
     *
     * @param returnObject
     * @param returnType
     * @param parameters
     * @param responseMessage
     * @throws ProviderException
     */
    public void serialize(Object returnObject,
                          Class returnType,
                          Object[] parameters,
                          SOAPMessage responseMessage) throws ProviderException {
        // get soapBody
        SOAPBody soapBody = null;
        try {
            soapBody = responseMessage.getSOAPBody();
        } catch (SOAPException ex) {
            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
        }

        // Get the BindingOperation
        BindingOperation bindingOperation = mMessageContext.getBindingOperation();
        Operation operation = bindingOperation.getOperation();

        // create the response element.
        SOAPElement responseSOAPElement = null;
        try {
            QName responseQName = getResponseName(operation);
            // The element uses only the local part of the message QName, and it is added before
            // the void check, so a void operation still gets an empty response element.
            responseSOAPElement = soapBody.addChildElement(responseQName.getLocalPart());
        } catch (SOAPException ex) {
            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
        }

        // check returnXMLType, if null, it means return type is void.
        QName xmlType = getReturnXMLType(operation);
        if (null == xmlType)
            return;

        // create serializer to serialize the return value.
        SerializerFactory serializerFactory = mTypeMapping.getSerializer(returnType, xmlType);
        // A missing serializer is reported as a missing service method.
        if (null == serializerFactory) {
            String methodName = operation.getName();
            throw new ProviderException(Message.getMessage("noServiceMethod", methodName));
        }

        List returnElements = new ArrayList(1);
        try {
            SerializerImpl serializer = (SerializerImpl) serializerFactory.getSerializerAs("ACT SAAJ");

            SerializationContextImpl serializeContext = new SerializationContextImpl(null, mMessageContext.getTypeMappingRegistry());

            // get return part name.
            QName returnName = getReturnName(operation);

            returnElements.add(serializer.serialize(returnObject, returnName, returnType, xmlType, serializeContext));

            // Extra elements the context collected are added after the return element, in the
            // order returned.
            SOAPElement[] serializeTrailingBlocks = serializeContext.serializeTrailingBlocks();

            if (null != serializeTrailingBlocks)
                returnElements.addAll(Arrays.asList(serializeTrailingBlocks));
        } catch (TypeMappingException ex) {
            throw new ProviderException(Message.getMessage("actTypeMappingException", ex.getMessage()), ex);
        }

        try {
            // serialize the result to the soap body.
            for (int i = 0; i < returnElements.size(); i++) {
                responseSOAPElement.addChildElement((SOAPElement) returnElements.get(i));
            }

            // serialize the attachments
            if (parameters.length > 0 && null != parameters[0] && parameters[0].getClass() == DataHandler[].class) {
                DataHandler[] dataHandlers = (DataHandler[]) parameters[0];
                int dataHandlerlength = dataHandlers.length;
                for (int i = 0; i < dataHandlerlength && null != dataHandlers[i]; i++) {
                    AttachmentPart attachment = responseMessage.createAttachmentPart(dataHandlers[i]);
                    responseMessage.addAttachmentPart(attachment);
                }
                // Needed after adding attachment parts so the message reflects them.
                responseMessage.saveChanges();
            }
        } catch (SOAPException ex) {
            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
        }
    }

    /**
     * deserialize the request message, get the real java parameters for the service/method.
     *
     * @return
     * @throws ProviderException
     */
    public Object[] deserialize() throws ProviderException {
        // Get the BindingOperation
        BindingOperation bindingOperation = mMessageContext.getBindingOperation();
        Operation operation = bindingOperation.getOperation();

        // method name
        String methodName = operation.getName();

        // xmlTypes
        QName[] xmlTypes = getXMLTypes(operation);

        // deserializers for real java parameters
        List deserializers = new ArrayList(xmlTypes.length);

        // find the java method
        mMethod = findMethod(mServiceClass, methodName, xmlTypes, mTypeMapping, deserializers);
        if (null == mMethod) {
            throw new ProviderException(Message.getMessage("noServiceMethod", methodName));
        }

        try {
            // deserialize
            SOAPMessage requestMessage = mMessageContext.getRequestMessage();
            SOAPElement[] paramElements = getParamElements(requestMessage);

            // deserialize SOAP params into java params.
            Class[] javaTypes = mMethod.getParameterTypes();
            // Sized by the WSDL parts; isMatchedMethod has already ensured javaTypes has the same
            // length.
            Object[] paramObjects = new Object[xmlTypes.length];

            DeserializationContextImpl deserializeContext = new DeserializationContextImpl(mMessageContext.getRequestMessage(), mMessageContext.getTypeMappingRegistry());

            for (int i = 0; i < xmlTypes.length; i++) {
                // If it is attachment
                if (javaTypes[i] == DataHandler[].class) {
                    // attachments must be the first parameter
                    if (0 != i)
                        throw new ProviderException(Message.getMessage("attachmentParameterException"));

                    // A fixed-size array, so the method always receives mMaxAttachmentCount slots,
                    // whatever the message holds.
                    DataHandler[] dataHandlers = new DataHandler[mMaxAttachmentCount];
                    Arrays.fill(dataHandlers, null);

                    // fill the array with the attachments in message order
                    int j = 0;
                    Iterator attachmentsIterator = requestMessage.getAttachments();
                    while (j < mMaxAttachmentCount && attachmentsIterator.hasNext()) {
                        AttachmentPart attachment = (AttachmentPart) attachmentsIterator.next();
                        try {
                            dataHandlers[j++] = attachment.getDataHandler();
                        } catch (SOAPException ex) {
                            throw new ProviderException(Message.getMessage("javaSOAPException", ex.getMessage()), ex);
                        }
                    }

                    // Add attachment dataHandlers to param object array
                    paramObjects[i] = (Object) dataHandlers;
                } else {
                    // Fewer parameter elements than WSDL parts is rejected rather than padded with
                    // nulls.
                    if (i >= paramElements.length) {
                        throw new ProviderException(Message.getMessage("noSOAPElementInSOAPBody"));
                    }
                    DeserializerImpl deserializer = (DeserializerImpl) deserializers.get(i);
                    paramObjects[i] = deserializer.deserialize(paramElements[i], xmlTypes[i], javaTypes[i], deserializeContext);
                }
            }
            return paramObjects;
        } catch (TypeMappingException ex) {
            throw new ProviderException(Message.getMessage("actTypeMappingException", ex.getMessage()), ex);
        }
    }

    /**
     * access the allowed java method
     *
     * @return
     */
    public Method getMethod() {
        // Null until deserialize has found a matching method.
        return this.mMethod;
    }
}
