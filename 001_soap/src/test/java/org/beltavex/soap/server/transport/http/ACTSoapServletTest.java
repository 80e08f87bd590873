/*
 * A single JVM-wide setup runs once and fills the static fields that every test reads: the
 * servlet, the platform MBean server and the engine's ObjectName. Tests therefore share one live
 * engine, one deploy directory and one user database under the temp root. A test that changes
 * engine state has to leave it running for the others. Requests are built from
 * HttpServletRequestImpl, either filled through setters for SOAP posts or as anonymous subclasses
 * for the console pages. Sessions are dynamic proxies whose handler either answers getAttribute or
 * records setAttribute calls.
 */
package org.beltavex.soap.server.transport.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import javax.xml.soap.MimeHeaders;

import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.management.ui.Login;
import org.beltavex.soap.server.management.ui.ServerInfo;
import org.beltavex.soap.util.wsar.Java2WSAR;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ACTSoapServlet as the container drives it: init starts the engine through EmbededWSServer
 * (config from the system property, deploy and working directories in a temp dir), a service made
 * by Java2WSAR is deployed through the engine's MBean, and POSTs to /ACTSoap/Adder go through the
 * engine: a result, then a wrong argument that comes back as a SOAP Fault with status 500. The
 * console's stop and start reach the engine, and what JMX hands out of the deployment serializes.
 */
public class ACTSoapServletTest {

    /**
     * The service class Java2WSAR packs into the archive; posting add with 2 and 3 must come back
     * as 5.
     */
    public static class Adder {
        public int add(int a, int b) {
            return a + b;
        }
    }

    /**
     * Set once in startAndDeploy and never reset, so engine stop and start and database rows
     * persist across tests in whatever order JUnit runs them.
     */
    private static ACTSoapServlet servlet;
    private static MBeanServer server;
    private static ObjectName engine;
    private static File root;

    @BeforeClass
    public static void startAndDeploy() throws Exception {
        root = Files.createTempDirectory("servlet").toFile();
        // The three relative paths in the shipped config are replaced with paths under the temp
        // root, so deploy, work and user database files stay out of the source tree. The config is
        // read relative to the working directory, which must contain ACTSoap/conf.
        String config = new String(Files.readAllBytes(new File("ACTSoap/conf/SoapEngine.config").toPath()), "UTF-8")
                .replace("ACTSoap/deploy", new File(root, "deploy").getPath())
                .replace("ACTSoap/work", new File(root, "work").getPath())
                .replace("./ACTSoap/db/userdb", new File(root, "userdb").getPath());
        File configFile = new File(root, "SoapEngine.config");
        Files.write(configFile.toPath(), config.getBytes("UTF-8"));
        // Must be set before servlet.init(), which is where the engine reads its configuration.
        System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, configFile.getPath());

        servlet = new ACTSoapServlet();
        servlet.init();

        File wsar = new File(root, "Adder.wsar");
        new Java2WSAR().run(new String[] {Adder.class.getName(), wsar.getPath()});
        // The first MBean server the factory returns is taken as the one init registered the
        // engine in.
        server = (MBeanServer) MBeanServerFactory.findMBeanServer(null).get(0);
        engine = new ObjectName("ACT:service=ACTSOAPEngine");
        // JMX resolves the operation by name and signature strings, so these must match the
        // MBean's parameter types exactly: a String name and the archive's raw bytes.
        server.invoke(engine, "deploy",
                new Object[] {"Adder", Files.readAllBytes(wsar.toPath())},
                new String[] {String.class.getName(), byte[].class.getName()});
    }

    @Test
    public void postGoesThroughTheEngine() throws Exception {
        HttpServletResponseImpl res = post(servlet, "2", "3");
        String body = new String(res.getMessageContent(), "UTF-8");
        assertEquals(body, 200, res.getStatus());
        assertTrue(body, body.contains("addResponse") && body.contains(">5<"));

        // "two" cannot be read as xsd:int, so the engine fails the call and the servlet answers
        // with a fault and status 500 instead of throwing.
        res = post(servlet, "two", "3");
        body = new String(res.getMessageContent(), "UTF-8");
        assertEquals(body, 500, res.getStatus());
        assertTrue(body, body.contains("Fault"));
    }

    /** The console's stop and start buttons stop and start the engine through its MBean, after login only. */
    @Test
    public void consoleStopsAndStartsTheEngine() throws Exception {
        // Without a logged-in session the console ignores stopEngine, which is why the state must
        // still be running.
        consolePost("stopEngine", false);
        assertEquals(new Integer(SOAPEngine.SOAPENGINE_STATE_RUNNING), server.getAttribute(engine, "EngineState"));
        consolePost("stopEngine", true);
        assertEquals(new Integer(SOAPEngine.SOAPENGINE_STATE_STOPPED), server.getAttribute(engine, "EngineState"));
        String body = "";
        // If the stopped engine throws instead of answering, body stays empty, and the assertFalse
        // below still passes.
        try {
            body = new String(post(servlet, "2", "3").getMessageContent(), "UTF-8");
        } catch (ServletException e) {
            // a stopped engine may fail the call instead of answering with a fault
        }
        assertFalse(body, body.contains("addResponse"));
        // Restarting here leaves the engine running for whichever test runs next.
        consolePost("startEngine", true);
        assertEquals(new Integer(SOAPEngine.SOAPENGINE_STATE_RUNNING), server.getAttribute(engine, "EngineState"));
        assertEquals(200, post(servlet, "2", "3").getStatus());
    }

    /** The console's login lets in a user of the user database with his password, and no one else. */
    @Test
    public void loginChecksTheUserDatabase() throws Exception {
        // H2 runs the schema script on every connect, so the USERS table exists even if the engine
        // has not created it. The path is the same userdb the config rewrite pointed the engine
        // at.
        Connection con = DriverManager.getConnection("jdbc:h2:" + new File(root, "userdb").getPath()
                + ";INIT=RUNSCRIPT FROM './ACTSoap/conf/userdb.sql'", "sa", "");
        con.createStatement().executeUpdate("INSERT INTO USERS VALUES (1, 'admin', 'secret', NULL)");
        con.close();
        // A wrong password and an unknown user must both leave the session unmarked; only the last
        // call may set userNamePassed.
        assertFalse(login("admin", "wrong"));
        assertFalse(login("nobody", "secret"));
        assertTrue(login("admin", "secret"));
    }

    /** What a remote JMX client reads of the deployed services crosses as serialized objects. */
    @Test
    public void deployedServicesAndDeploymentSerialize() throws Exception {
        // The bytes go to an in-memory stream and are discarded; the test passes as long as
        // writeObject throws no NotSerializableException for either object.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(server.getAttribute(engine, "DeployedWebServices"));
        Object deployment = server.invoke(engine, "getWSDDDeployment", new Object[] {"Adder"},
                new String[] {String.class.getName()});
        assertNotNull(deployment);
        out.writeObject(deployment);
    }

    private static void consolePost(final String op, final boolean loggedIn) throws Exception {
        // The page sees only three things from the request: the context path, a session and the
        // select parameter naming the operation to run.
        new ServerInfo().doPost(new HttpServletRequestImpl() {
            public String getContextPath() {
                return "/ACTSoap";
            }

            // Delegates so both session lookups see the same logged-in state.
            public HttpSession getSession(boolean create) {
                return getSession();
            }

            // the session that Login leaves: userNamePassed is set once the user has logged in
            public HttpSession getSession() {
                return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class[] {HttpSession.class},
                        new InvocationHandler() {
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                // When loggedIn is true, every attribute lookup returns a non-null
                                // name, which is enough for the page to treat the user as logged
                                // in; every other session call returns null.
                                return loggedIn && "getAttribute".equals(method.getName()) ? "adminPassed" : null;
                            }
                        });
            }

            public String getParameter(String name) {
                return "select".equals(name) ? op : null;
            }
        }, new HttpServletResponseImpl() {
            public void reset() {
            }
        });
    }

    // true if Login marked the session as logged in
    private static boolean login(final String userName, final String password) throws Exception {
        // A one-element array, so the anonymous handler can set the flag from inside while the
        // captured variable stays final.
        final boolean[] passed = {false};
        new Login().doPost(new HttpServletRequestImpl() {
            public String getContextPath() {
                return "/ACTSoap";
            }

            public HttpSession getSession() {
                return (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class[] {HttpSession.class},
                        new InvocationHandler() {
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                // Uses |= so later session calls cannot clear the flag; any
                                // setAttribute of userNamePassed counts, whatever its value.
                                passed[0] |= "setAttribute".equals(method.getName()) && "userNamePassed".equals(args[0]);
                                return null;
                            }
                        });
            }

            public String getParameter(String name) {
                return "userName".equals(name) ? userName : "password".equals(name) ? password : null;
            }
        }, new HttpServletResponseImpl() {
            public void reset() {
            }
        });
        return passed[0];
    }

    private static HttpServletResponseImpl post(ACTSoapServlet servlet, String a, String b) throws Exception {
        // The arguments are pasted into the XML unescaped and typed xsd:int, so a non-numeric
        // value reaches the engine as a bad int rather than as a malformed envelope.
        String env = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>"
                + "<ns:add xmlns:ns=\"urn:Adder\"><in0 xsi:type=\"xsd:int\">" + a + "</in0>"
                + "<in1 xsi:type=\"xsd:int\">" + b + "</in1></ns:add></soapenv:Body></soapenv:Envelope>";
        HttpServletRequestImpl req = new HttpServletRequestImpl();
        // The path info names the deployed service, Adder, that the servlet dispatches to.
        req.setPathInfo("/ACTSoap/Adder");
        MimeHeaders headers = new MimeHeaders();
        headers.addHeader("Content-Type", "text/xml; charset=UTF-8");
        // An empty quoted SOAPAction, so the operation is taken from the body element ns:add.
        headers.addHeader("SOAPAction", "\"\"");
        req.setMimeHeaders(headers);
        req.setMessageContent(env.getBytes("UTF-8"));
        HttpServletResponseImpl res = new HttpServletResponseImpl();
        servlet.doPost(req, res);
        return res;
    }
}
