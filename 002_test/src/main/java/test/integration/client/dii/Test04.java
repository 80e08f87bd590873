/*
 * Calls the remote echoJDKClass operation with a string, two dateTime values, an integer, a
 * decimal and a QName. It checks that the returned string exactly equals Config.echoJDKClass run
 * locally on the same inputs. setUp gets a new Call for each test.
 */
package test.integration.client.dii;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import junit.framework.Assert;
import junit.framework.TestCase;

import test.integration.client.Config;

public class Test04 extends TestCase {
    private Call call = null;

    private Config config = null;

    private String serviceURI = null;

    public Test04() {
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

    public void testEchoJDKClass() throws Exception {
        call.setOperationName(new QName(serviceURI, "echoJDKClass"));
        call.setReturnType(XMLType.XSD_STRING);
        call.addParameter("p0", XMLType.XSD_STRING, ParameterMode.IN);
        // Both p1 and p2 are declared as dateTime, so two different argument objects go through
        // the same XML type.
        call.addParameter("p1", XMLType.XSD_DATETIME, ParameterMode.IN);
        call.addParameter("p2", XMLType.XSD_DATETIME, ParameterMode.IN);
        call.addParameter("p3", XMLType.XSD_INTEGER, ParameterMode.IN);
        call.addParameter("p4", XMLType.XSD_DECIMAL, ParameterMode.IN);
        call.addParameter("p5", XMLType.XSD_QNAME, ParameterMode.IN);

        Object ret = call
                .invoke(new Object[] {
                        "壮志饥餐胡虏肉 kill",
                        Config.date0,
                        Config.calendar0,
                        Config.bint0,
                        Config.bdec0,
                        Config.qname0 });
        String local = Config.echoJDKClass("壮志饥餐胡虏肉 kill", Config.date0,
                Config.calendar0, Config.bint0, Config.bdec0, Config.qname0);

        Assert.assertTrue(ret instanceof String);
        // Strings are compared exactly, so any change in how the server formats a value fails the
        // test.
        Assert.assertEquals(local, (String) ret);
    }
}
