/*
 * Tests JavaProvider using files under testdata/server/provider: a WSDD deployment, an echo WSDL
 * and a SOAP request. testDoRPCProcess builds a WebServiceObject from the parsed deployment and
 * WSDL, initialises the provider from the deployment's provider element, binds a MessageContext to
 * the echo operation of the WSDL's first binding, loads the request, runs doRPCProcess and
 * compares the text carried by the first parameter of the request and response bodies. The two
 * private helpers walk a SOAP body down to its first element and to that parameter text.
 * testGetDocumentMethod looks up a method on Echo by name, and testInit checks the provider's
 * service class name against the WSDD ClassName parameter. All paths are relative, so the tests
 * depend on the working directory.
 */
package test.server.provider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.Text;

import junit.framework.TestCase;

import org.beltavex.soap.encoding.TypeMappingRegistryImpl;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.SOAPEngineException;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.server.provider.JavaProvider;
import org.beltavex.soap.server.provider.ProviderException;
import org.beltavex.soap.server.provider.ServiceImplementationException;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdd.Deployment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import test.performance.PerformanceRecorder;

public class TestJavaProvider extends TestCase
{
    /**
     * A new, uninitialised provider is created in setUp for each test method; init must be called
     * before it can process messages.
     */
    private JavaProvider javaProvider = null;

    /**
     * 该方法用于获取SOAP报文中SOAP Body的第一个SOAPElement.
     * 
     * @param soapMessage SOAP报文
     * @return SOAP报文中SOAP Body的第一个SOAPElement.
     * @throws SOAPEngineException 执行过程中出现异常时，抛出异常SOAPEngineException
     */
    private SOAPElement getFirstElementInBody(SOAPMessage soapMessage)
        throws SOAPEngineException {
        // A SOAPException from reading the body is rethrown as SOAPEngineException with a
        // localised message, keeping the original as the cause.
        SOAPBody soapBody = null;

        try {
            soapBody = soapMessage.getSOAPBody();
        } catch (SOAPException ex) {
            throw new SOAPEngineException(Message.getMessage(
                    "javaSOAPException", ex.getMessage()), ex); 
        }

        SOAPElement firstSOAPElement = null;

        //查找Body中的第一个SOAPElement.如果不存在这样的元素，则引发异常.
        for (Iterator iterator = soapBody.getChildElements();
            iterator.hasNext();) {
            // getChildElements can also return Text nodes, such as whitespace between tags, so
            // only SOAPElement instances count, and the loop stops at the first one.
            Object subElement = iterator.next();

            if (subElement instanceof SOAPElement) {
                firstSOAPElement = (SOAPElement) subElement;

                break;
            }
        }

        // A body with no element child, for example an empty body, ends in an exception rather
        // than a null return.
        if (null == firstSOAPElement) {
            throw new SOAPEngineException(Message.getMessage(
                    "noSOAPElementInSOAPBody"));
        }

        return firstSOAPElement;
    }

    /**
     * 获取Body中第一个元素下最后一个文本节点的值。
     *
     * @param requestMsg SOAPMessage SOAP消息
     *
     * @return String 文本节点的值
     *
     * @exception ProviderException If there is any errors.
     */
    private String getParamElementValue(SOAPMessage requestMsg)
        throws ProviderException {
        // Walks three levels: the first element in the body, the first element under it, then the
        // last Text child of that element. Example: a body of <echo><p>hi</p></echo> yields "hi".
        try {
            SOAPBody body = requestMsg.getSOAPBody();

            SOAPElement opElement = null;

            for (Iterator iterator = body.getChildElements();
                iterator.hasNext();) {
                Object subElement = iterator.next();

                if (subElement instanceof SOAPElement) {
                    opElement = (SOAPElement) subElement;

                    break;
                }
            }

            // With no element in the body there is no operation element to descend into, so a
            // ProviderException is raised.
            if (null == opElement) {
                throw new ProviderException(Message.getMessage(
                        "noSOAPElementInSOAPBody"));
            }

            SOAPElement parameterElement = null;

            for (Iterator iterator = opElement.getChildElements();
                iterator.hasNext();) {
                Object subElement = iterator.next();

                if (subElement instanceof SOAPElement) {
                    parameterElement = (SOAPElement) subElement;

                    break;
                }
            }

            Text textNode = null;

            // This loop walks the parameter element's children and keeps the last text node.
            for (Iterator iterator = parameterElement.getChildElements();
                iterator.hasNext();) {
                Object subElement = iterator.next();

                if (subElement instanceof Text) {
                    // The assignment runs for every Text child, so the last one wins: children
                    // "a", an element, then "b" give "b".
                    textNode = (Text) subElement;
                }
            }

            // Throws NullPointerException when the parameter element has no text child.
            return textNode.getValue();
        } catch (SOAPException ex) {
            // SOAPException is wrapped as ProviderException so callers deal with a single checked
            // type.
            throw new ProviderException(Message.getMessage(
                    "javaSOAPException", ex.getMessage()), ex); 
        }
    }

    /**
     * Perform initialization.
     *
     * @throws Exception If any errors occur during initialization
     */
    protected void setUp() throws Exception
    {
        super.setUp();
        // The superclass hook runs first, then each test gets its own provider.
        javaProvider = new JavaProvider();
    }

    /**
     * Perform clean-up.
     *
     * @throws Exception If any errors occur during clean-up
     */
    protected void tearDown() throws Exception
    {
        javaProvider = null;
        super.tearDown();
    }

    public void testDoDocumentProcess()
        throws ProviderException, ServiceImplementationException {
        MessageContext msgContext = null;
    }

    public void testDoRPCProcess()
        throws ProviderException, ServiceImplementationException {
        MessageContext msgContext = null;
        
        //第一步: 得到服务实现的描述信息的 WSDD
        Deployment deployment = null;

        try {
            File file = new File("testdata/server/provider/test.wsdd");
            // Validation is off so the WSDD needs no DTD or schema; namespace awareness is on
            // because without it the DOM carries no namespace URIs for the Deployment model to
            // read.
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();

            factory.setValidating(false);
            factory.setNamespaceAware(true);

            Document document = factory.newDocumentBuilder().parse(file);
            Element rootElement = document.getDocumentElement();
            deployment = new Deployment(rootElement);
        } catch (Exception ex) {
            // If parsing fails, only "exception" is printed and deployment stays null, so the
            // later deployment.getProvider() call throws NullPointerException.
            System.out.println("exception");
        }

        //第二步: 得到服务实现的 WSDL 
        Definition definition = null;

        try {
            WSDLFactory wsdlFactory = WSDLFactory.newInstance();
            WSDLReader reader = wsdlFactory.newWSDLReader();
            // readWSDL takes a URI string; this relative path is resolved against the current
            // working directory.
            definition = reader.readWSDL("testdata/server/provider/echo.wsdl");
        } catch (WSDLException ex) {
            System.out.println("exception");
        }

        //第三步: 申请一个WebServiceObject对象供系统和用户访问公用
        WebServiceObject wso = new WebServiceObject();

        wso.setWSDDDeployment(deployment);
        wso.setWSDLDefinition(definition);

        //第四步: 为 wso 设置当前线程的ClassLoader
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // The thread's context class loader, the same loader testGetDocumentMethod uses to load
        // Echo.
        wso.setClassLoader(classLoader);
        
        //第五步: 为 wso 申请一个TypeMappingRegistry.
        TypeMappingRegistry typeMappingRegistry = new TypeMappingRegistryImpl();
        // A fresh registry per test, so type mappings do not carry over between tests.
        wso.setTypeMappingRegistry(typeMappingRegistry);
        
        //第六步: 初始化JavaProvider
        javaProvider.init(deployment.getProvider());
        

        //第七步: 生成MessageContext, 并且设置这个MessageContext 对应的 BindingOperation

        //取 WSDL 中的第一个 Binding
        MessageContext messageContext = new MessageContext(wso);
        // getBindings returns a Map whose value order is not defined, so taking the first value
        // picks a predictable binding only when the WSDL declares one.
        Binding binding = (Binding) definition.getBindings().values().iterator()
            .next();
        // The operation is matched by name and by its input and output names together; if nothing
        // matches, the WSDL API returns null and no operation is bound.
        BindingOperation bindingOperation = binding.getBindingOperation("echo",
                "echoRequest", "echoResponse");
        messageContext.setBindingOperation(bindingOperation);

        //第八步: 设置MessageContext 的消息. Request 消息
        SOAPMessage requestMessage = null;

        try {
            MimeHeaders headers = new MimeHeaders();
            // The content type tells MessageFactory to read the stream as a plain text/xml SOAP
            // message.
            headers.addHeader("content-type", "text/xml");

            MessageFactory messageFactory = MessageFactory.newInstance();
            requestMessage = messageFactory.createMessage(headers,
                    new FileInputStream("testdata/server/provider/1.xml"));
            // Accessing the body here means a SOAPException from reading the message is thrown
            // inside this try block rather than later.
            requestMessage.getSOAPBody();
        } catch (IOException ex) {
            System.out.println("exception");
        } catch (SOAPException ex) {
            System.out.println("exception");
        }

        // The request is attached before processing because doRPCProcess reads it from the
        // context.
        messageContext.setRequestMessage(requestMessage);

        //第九步: 调用 JavaProvider.doRPCProcess(MessageContext)
        PerformanceRecorder recorder = new PerformanceRecorder("");    
        // Processing places the response on the same context, which the checks below read back.
        javaProvider.doRPCProcess(messageContext);
        
        //第十步: 检查Request消息和 Response 消息是否一致
        SOAPElement expectedElement = null;
        SOAPElement actualElement = null;

        try {
            expectedElement = getFirstElementInBody(messageContext
                    .getRequestMessage());
            actualElement = getFirstElementInBody(messageContext
                    .getResponseMessage());
        } catch (SOAPEngineException ex) {
            System.out.println("exception");
        }

        // Request and response are compared by the text of their first parameter; an echo request
        // carrying "hello" must produce a response whose parameter text is also "hello".
        String expectedReturn = getParamElementValue(messageContext
                .getRequestMessage());
        String actualReturn = getParamElementValue(messageContext
                .getResponseMessage());
        System.out.println("===============testDoRPCProcess==================");
        System.out.println(expectedReturn);
        System.out.println(actualReturn);
        System.out.println("===============testDoRPCProcess==================");
        System.out.println();
        assertEquals("return", expectedReturn, actualReturn);
    }

    public void testGetDocumentMethod() throws ProviderException {
        // The class is loaded by name through the context class loader; a ClassNotFoundException
        // leaves aClass null.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Class aClass = null;
        
        try {
            aClass = classLoader.loadClass("test.server.provider.Echo");
        } catch (ClassNotFoundException ex) {
        }

        String expectedReturn = "echo";

        // Echo declares exactly one method named "echo"; echo1 and Echo have other names, so the
        // lookup has a single candidate.
        Method returnMethod = JavaProvider.getDocumentMethod(aClass, "echo");
        String actualReturn = returnMethod.getName();
        System.out.println("===============testGetDocumentMethod=============");
        System.out.println(expectedReturn);
        System.out.println(actualReturn);
        System.out.println("===============testGetDocumentMethod=============");
        assertEquals("return value", expectedReturn, actualReturn);
    }

    public void testInit() throws ProviderException {
        Deployment deployment = null;

        try {
            File file = new File("testdata/server/provider/test.wsdd");
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();

            factory.setValidating(false);
            factory.setNamespaceAware(true);

            Document document = factory.newDocumentBuilder().parse(file);
            Element rootElement = document.getDocumentElement();
            // Same parsing steps as in testDoRPCProcess; a failure leaves deployment null and init
            // below throws NullPointerException.
            deployment = new Deployment(rootElement);
        } catch (Exception ex) {
            System.out.println("exception");
        }

        WebServiceObject wso = new WebServiceObject();

        wso.setWSDDDeployment(deployment);
        
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        wso.setClassLoader(classLoader);
        // init receives the provider element directly; the WebServiceObject is used below only to
        // read back the expected value.
        javaProvider.init(deployment.getProvider());

        String expectedReturn = null;
        // The expected class name comes from the WSDD ClassName parameter, so the test passes when
        // init copies that value unchanged.
        expectedReturn = (wso.getWSDDDeployment()).getProvider().getParameter("ClassName").getValue();

        String actualReturn = javaProvider.getServiceClassName();
        assertEquals("return value", expectedReturn, actualReturn);
    }
}
