/*
 * Sends a string of Chinese and ASCII characters together with the Config date, calendar, big
 * number and QName constants to echoJDKClass, and requires the reply to equal, exactly, the local
 * concatenation of the same values.
 */
package test.integration.server.transfer.dynamicproxy;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

import test.integration.server.Config;

public class Test04 extends TestCase {
    private Config config = null;

    private EchoIF proxy = null;

    private String echoJDKClass(String str, Date date, Calendar calendar, BigInteger bint,
            BigDecimal bdec, QName qname) {
        StringBuffer buf = new StringBuffer();
        // StringBuffer.append(Object) appends String.valueOf of each argument, so a null shows as
        // "null" and the expected text rests on each class's toString output.
        buf.append(str).append(date).append(calendar).append(bint).append(bdec).append(qname);
        return buf.toString();
    }

    protected void setUp() throws Exception {
        super.setUp();
        config = new Config("act_server", "act_client");
        proxy = (EchoIF) config.getProxy();
    }

    protected void tearDown() throws Exception {
        config = null;
        proxy = null;
        super.tearDown();
    }

    public void testEchoJDKClass() throws Exception {
        String ret = proxy.echoJDKClass("壮志饥餐胡虏肉 kill",
            Config.date0,
            Config.calendar0,
            Config.bint0,
            Config.bdec0,
            Config.qname0);
        String local = echoJDKClass("壮志饥餐胡虏肉 kill", Config.date0, Config.calendar0, Config.bint0,
            Config.bdec0, Config.qname0);
        assertEquals(local, ret);
    }
}
