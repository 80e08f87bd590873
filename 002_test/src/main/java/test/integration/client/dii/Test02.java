/*
 * Calls the remote echoSimple operation with one value of each numeric and boolean XML type. It
 * compares the result with Config.echoWrapper computed locally on the same constants. setUp gets a
 * new Call for each test, so its parameters and return type start fresh.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test02 extends TestCase {
    private Call call = null;

    private Config config = null;

    private String serviceURI = null;

    public Test02() {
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

    public void testEchoSimple() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoSimple"));
        call.setReturnType(XMLType.XSD_DOUBLE);
        // Parameters must be added in the order of the invoke array, since values are matched by
        // position.
        call.addParameter("p0", XMLType.XSD_BYTE, ParameterMode.IN);
        call.addParameter("p1", XMLType.XSD_SHORT, ParameterMode.IN);
        call.addParameter("p2", XMLType.XSD_INT, ParameterMode.IN);
        call.addParameter("p3", XMLType.XSD_LONG, ParameterMode.IN);
        call.addParameter("p4", XMLType.XSD_FLOAT, ParameterMode.IN);
        call.addParameter("p5", XMLType.XSD_DOUBLE, ParameterMode.IN);
        call.addParameter("p6", XMLType.XSD_BOOLEAN, ParameterMode.IN);

        Object ret = call.invoke(new Object[] { Config.B1, Config.S1, Config.I1,
        		Config.L1, Config.F1, Config.D1,
                Config.Bool1 });
        // The expected value comes from Config.echoWrapper, not from an echoSimple counterpart, on
        // the same seven constants.
        Double local = Config.echoWrapper(Config.B1, Config.S1, Config.I1,
                Config.L1, Config.F1, Config.D1, Config.Bool1);

        Assert.assertTrue(ret instanceof Double);
        // Both Doubles unbox to primitives, and the results may differ by up to 0.0001.
        Assert.assertEquals(local, (Double) ret, 0.0001);
    }
}
