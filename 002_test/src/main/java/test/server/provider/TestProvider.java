/*
 * Tests Provider dispatch through ProviderFactory: setUp registers OtherProvider under the key
 * "other" and creates an instance by that key, so the test runs against OtherProvider. testProcess
 * reads the echo WSDL, attaches it alone to a WebServiceObject, binds a MessageContext to the echo
 * operation of the WSDL's first binding and calls process on the created provider. No WSDD
 * deployment and no request message are set, so only the binding operation is available on the
 * context.
 */
package test.server.provider;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import junit.framework.TestCase;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.WebServiceObject;
import org.beltavex.soap.server.provider.Provider;
import org.beltavex.soap.server.provider.ProviderException;
import org.beltavex.soap.server.provider.ProviderFactory;
import org.beltavex.soap.server.provider.ServiceImplementationException;

import test.performance.PerformanceRecorder;

public class TestProvider extends TestCase
{
    private Provider provider = null;

    /**
     * Perform initialization.
     *
     * @throws Exception If any errors occur during initialization
     */
    protected void setUp() throws Exception
    {
        super.setUp();

        // Registration must come before createProvider, which creates providers by their
        // registered key.
        ProviderFactory providerFactory = ProviderFactory.newInstance();
        // The class name must be fully qualified so the factory can locate OtherProvider.
        providerFactory.registerProvider("other",
            "test.server.provider.OtherProvider");
        provider = providerFactory.createProvider("other");
    }

    /**
     * Perform clean-up.
     *
     * @throws Exception If any errors occur during clean-up
     */
    protected void tearDown() throws Exception
    {
        provider = null;
        super.tearDown();
    }

    public void testProcess()
        throws ProviderException, ServiceImplementationException {
        //第一步: 得到服务实现的 WSDL
        Definition definition = null;

        try {
            WSDLFactory wsdlFactory = WSDLFactory.newInstance();
            WSDLReader reader = wsdlFactory.newWSDLReader();
            // On WSDLException the definition stays null and the getBindings call below throws
            // NullPointerException.
            definition = reader.readWSDL("testdata/server/provider/echo.wsdl");
        } catch (WSDLException ex) {
        }

        //第二步: 申请一个WebServiceObject对象供系统和用户访问公用
        WebServiceObject wso = new WebServiceObject();

        wso.setWSDLDefinition(definition);

        //第三步: 生成MessageContext, 并且设置对应的 BindingOperation
        MessageContext messageContext = new MessageContext(wso);
        // As in TestJavaProvider, the first map value is a predictable choice only when the WSDL
        // has one binding.
        Binding binding = (Binding) definition.getBindings().values().iterator()
            .next();
        BindingOperation bindingOperation = binding.getBindingOperation("echo",
                "echoRequest", "echoResponse");
        messageContext.setBindingOperation(bindingOperation);

        //第四步: 调用 Provider .process(MessageContext msgContext)
        PerformanceRecorder recorder = new PerformanceRecorder("");
        // process runs on the OtherProvider from setUp, whose hooks only record a style string.
        provider.process(messageContext);

        String expectedReturn = "rpc";
    }
}
