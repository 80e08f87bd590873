/*
 * Calls the remote echoWrapper operation with seven typed parameters and checks the result against
 * the same method run locally. setUp gives each test a new Call, so declared parameters do not
 * carry over between tests.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test03 extends TestCase {
    private Call call = null;

    private Config config = null;

    private String serviceURI = null;

    public Test03() {
        this.call = null;
        this.serviceURI = null;
    }

    protected void setUp() throws Exception {
        super.setUp();

        config = new Config();

        call = config.getCall();
        serviceURI = config.getServiceURI();
    }

    protected void tearDown() throws Exception {
        config = null;
        call = null;
        super.tearDown();
    }

    public void testEchoWrapper() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoWrapper"));
        call.setReturnType(XMLType.XSD_DOUBLE);
        // The order of declarations must match the order of values in the invoke array, since
        // values are bound by position.
        call.addParameter("p0", XMLType.XSD_BYTE, ParameterMode.IN);
        call.addParameter("p1", XMLType.XSD_SHORT, ParameterMode.IN);
        call.addParameter("p2", XMLType.XSD_INT, ParameterMode.IN);
        call.addParameter("p3", XMLType.XSD_LONG, ParameterMode.IN);
        call.addParameter("p4", XMLType.XSD_FLOAT, ParameterMode.IN);
        call.addParameter("p5", XMLType.XSD_DOUBLE, ParameterMode.IN);
        call.addParameter("p6", XMLType.XSD_BOOLEAN, ParameterMode.IN);

        Object ret = call.invoke(new Object[] { Config.B1, Config.S1, Config.I1,
                Config.L1, Config.F1, Config.D1, Config.Bool1 });
        Double local = Config.echoWrapper(Config.B1, Config.S1, Config.I1,
                Config.L1, Config.F1, Config.D1, Config.Bool1);

        // The declared double return type should make the client return a Double; otherwise the
        // cast below would fail.
        Assert.assertTrue(ret instanceof Double);
        // The tolerance here is 0.00001, ten times tighter than in Test02.
        Assert.assertEquals(local, (Double) ret, 0.00001);
    }
}
