/*
 * Runs the standalone server in this JVM and deploys a service by dropping an archive into its
 * deploy directory. The archive is built at runtime from a compiled Calculator class, a
 * service.xml written from the Deployment model and a hand-written WSDL. The tests post raw SOAP
 * envelopes over HTTP and check the status and body, covering RPC calls, a chunked request, the
 * choice between overloads by xsi:type, a document operation, faults, and the engine's MBean.
 * Class setup must run before the tests because every test needs the deployed service. The class
 * teardown deletes the archive and waits until the service stops answering.
 */
package org.beltavex.soap.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.tools.ToolProvider;
import javax.xml.soap.SOAPElement;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Provider;
import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.Transports;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The standalone server as a user runs it (from 001_soap/, port 8084): a .wsar built here is
 * dropped into the deploy directory and called over HTTP; then the fault path, the engine's
 * choice among overloaded RPC operations and a document style operation.
 */
public class StandaloneWSServerTest {

    /**
     * SERVICE names the archive, the URL path, the WSDL entry and the service queried through the
     * MBean.
     */
    private static final String SERVICE = "CalcServerTest";
    private static final String URL = "http://localhost:8084/ACTSoap/" + SERVICE;
    /**
     * The envelope declares the xsd and xsi prefixes that the request bodies use in attributes
     * such as xsi:type="xsd:int".
     */
    private static final String ENV = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>";
    private static final String END = "</soapenv:Body></soapenv:Envelope>";

    /**
     * The archive file is kept so that undeploy can delete it.
     */
    private static File wsar;

    @BeforeClass
    public static void startServerAndDeploy() throws Exception {
        // the server's port is fixed: fail plainly if something else holds it
        new ServerSocket(8084, 1, InetAddress.getByName("localhost")).close();
        // The server starts inside this JVM, which is why the MBean test finds the engine through
        // findMBeanServer.
        new StandaloneWSServer().init();
        // ConfigManager is read after init, which gives it the deploy path.
        wsar = new File(ConfigManager.getInstance().getDeployPath(), SERVICE + ".wsar");
        // The archive is written under a .tmp name and renamed, so the .wsar name appears only
        // once the file is complete.
        File tmp = new File(wsar.getPath() + ".tmp");
        writeArchive(tmp);
        // renameTo reports failure by returning false, which fails the setup here.
        assertTrue(tmp.renameTo(wsar));
        // The setup waits up to 60 seconds for ?wsdl to answer 200. It does not fail on timeout,
        // so the tests then fail on their own.
        long end = System.currentTimeMillis() + 60000;
        while (status(URL + "?wsdl") != 200 && System.currentTimeMillis() < end) {
            Thread.sleep(500);
        }
    }

    @AfterClass
    public static void undeploy() throws Exception {
        // the auto-deployer undeploys a removed archive, clearing its working directory
        if (wsar != null && wsar.delete()) {
            // The teardown waits up to 30 seconds for ?wsdl to stop answering 200.
            long end = System.currentTimeMillis() + 30000;
            while (status(URL + "?wsdl") == 200 && System.currentTimeMillis() < end) {
                Thread.sleep(500);
            }
        }
    }

    @Test
    public void rpcCallReturnsTheResult() throws Exception {
        // Both arguments are typed xsd:int, which selects the int overload: 2 + 3 = 5.
        String[] res = post(URL, "<ns:add xmlns:ns=\"urn:Calc\"><a xsi:type=\"xsd:int\">2</a>"
                + "<b xsi:type=\"xsd:int\">3</b></ns:add>");
        // The response body is the assertion message, so a failure shows what the server sent.
        assertEquals(res[1], "200", res[0]);
        assertTrue(res[1], res[1].contains("addResponse") && res[1].contains(">5<"));
        String[] wsdl = getText(URL + "?wsdl");
        assertEquals("200", wsdl[0]);
        // The served WSDL is the one packed into the archive, which names CalcBinding.
        assertTrue(wsdl[1], wsdl[1].contains("CalcBinding"));
    }

    /** A body sent in chunks, with no Content-Length, is read whole. */
    @Test
    public void chunkedRequestIsReadWhole() throws Exception {
        // Chunks of 16 bytes split the envelope into many pieces, and HttpURLConnection then sends
        // no Content-Length.
        String[] res = post(URL, "<ns:add xmlns:ns=\"urn:Calc\"><a xsi:type=\"xsd:int\">2</a>"
                + "<b xsi:type=\"xsd:int\">3</b></ns:add>", 16);
        assertEquals(res[1], "200", res[0]);
        assertTrue(res[1], res[1].contains(">5<"));
    }

    @Test
    public void overloadedOperationIsChosenByXsiType() throws Exception {
        // String types select the String overload, which concatenates "ab" and "cd" into "abcd".
        // The response element is addResponse1, the output name of the second add in the WSDL.
        String[] res = post(URL, "<ns:add xmlns:ns=\"urn:Calc\"><a xsi:type=\"xsd:string\">ab</a>"
                + "<b xsi:type=\"xsd:string\">cd</b></ns:add>");
        assertEquals(res[1], "200", res[0]);
        assertTrue(res[1], res[1].contains("addResponse1") && res[1].contains(">abcd<"));
    }

    @Test
    public void documentOperationGetsTheBodyElements() throws Exception {
        // The element is in the default namespace urn:Doc, not urn:Calc. echoDoc returns the
        // elements it gets, so the item text comes back.
        String[] res = post(URL, "<echoDoc xmlns=\"urn:Doc\"><item>hello</item></echoDoc>");
        assertEquals(res[1], "200", res[0]);
        assertTrue(res[1], res[1].contains("echoDoc") && res[1].contains(">hello<"));
    }

    @Test
    public void unknownServiceOrOperationIsAFault() throws Exception {
        // For a service that is not deployed, a 500 status and a fault whose code ends in
        // ":Server" are expected.
        String[] res = post("http://localhost:8084/ACTSoap/NoSuchService",
                "<ns:add xmlns:ns=\"urn:Calc\"/>");
        assertEquals("500", res[0]);
        assertTrue(res[1], res[1].contains("Fault") && res[1].contains(":Server<"));
        // multiply is not an operation of the service.
        res = post(URL, "<ns:multiply xmlns:ns=\"urn:Calc\"><a xsi:type=\"xsd:int\">2</a></ns:multiply>");
        assertEquals("500", res[0]);
        assertTrue(res[1], res[1].contains("Fault"));
        // the right name with parameters of other types matches no overload either
        res = post(URL, "<ns:add xmlns:ns=\"urn:Calc\"><a xsi:type=\"xsd:double\">1</a>"
                + "<b xsi:type=\"xsd:double\">2</b></ns:add>");
        assertEquals("500", res[0]);
    }

    @Test
    public void engineManagerWorksThroughTheMBeanServer() throws Exception {
        // The first MBean server found is used, on the assumption that the engine registered
        // itself there.
        MBeanServer server = (MBeanServer) MBeanServerFactory.findMBeanServer(null).get(0);
        ObjectName name = new ObjectName("ACT:service=ACTSOAPEngine");
        assertEquals(new Integer(SOAPEngine.SOAPENGINE_STATE_RUNNING), server.getAttribute(name, "EngineState"));
        // The operation is invoked with its signature given as class names; here that is one
        // String argument.
        List ops = (List) server.invoke(name, "getOperations", new Object[] {SERVICE},
                new String[] {String.class.getName()});
        assertTrue(ops.toString(), ops.contains("add") && ops.contains("echoDoc"));
        assertEquals(Boolean.TRUE, server.invoke(name, "isWebServiceDeployed", new Object[] {SERVICE},
                new String[] {String.class.getName()}));
    }

    /**
     * writeArchive compiles a small Calculator, writes its deployment descriptor and zips three
     * entries into the given file.
     */
    private static void writeArchive(File file) throws Exception {
        File src = Files.createTempDirectory("calc").toFile();
        File java = new File(src, "e2e/Calculator.java");
        java.getParentFile().mkdirs();
        Files.write(java.toPath(), ("package e2e;\n"
                + "public class Calculator {\n"
                + "  public int add(int a, int b) { return a + b; }\n"
                + "  public String add(String a, String b) { return a + b; }\n"
                + "  public javax.xml.soap.SOAPElement[] echoDoc(javax.xml.soap.SOAPElement[] e) { return e; }\n"
                + "}\n").getBytes("UTF-8"));
        // The location of the code that holds SOAPElement is the class path for javac, because
        // echoDoc uses javax.xml.soap types.
        String saaj = new File(SOAPElement.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getPath();
        // Without -d, javac writes Calculator.class next to its source, which is where the zip
        // step reads it from.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", saaj,
                java.getPath()));

        // The deployment names the service, its WSDL entry and a java provider for e2e.Calculator.
        // Its http URLPattern is /SERVICE, the path the tests post to.
        Deployment deployment = new Deployment();
        deployment.setServiceName(SERVICE);
        deployment.setWSDLLocation(SERVICE + ".wsdl");
        Provider provider = new Provider();
        provider.setType("java");
        provider.addParameter("ClassName", "e2e.Calculator");
        deployment.setProvider(provider);
        Transport transport = new Transport();
        transport.setType("http");
        transport.addParameter("URLPattern", "/" + SERVICE);
        Transports transports = new Transports();
        transports.addTransport(transport);
        deployment.setTransports(transports);
        // A namespace-aware DOM takes the descriptor element, and the identity transformer writes
        // it to bytes.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().newDocument();
        doc.appendChild(deployment.toElement(doc));
        ByteArrayOutputStream serviceXml = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
                new StreamResult(serviceXml));

        // The zip holds three entries: META-INF/service.xml, META-INF/ plus the WSDL name set as
        // the location, and the class under classes/ at its package path.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        zos.putNextEntry(new ZipEntry("META-INF/service.xml"));
        zos.write(serviceXml.toByteArray());
        zos.putNextEntry(new ZipEntry("META-INF/" + SERVICE + ".wsdl"));
        zos.write(wsdl().getBytes("UTF-8"));
        zos.putNextEntry(new ZipEntry("classes/e2e/Calculator.class"));
        zos.write(Files.readAllBytes(new File(src, "e2e/Calculator.class").toPath()));
        zos.close();
    }

    /**
     * The two add operations differ only in their input and output names, addRequest and
     * addRequest1, which the binding repeats to pair them up. echoDoc is bound document literal,
     * while both adds are RPC encoded.
     */
    private static String wsdl() {
        String enc = "<soap:body use=\"encoded\" namespace=\"urn:Calc\""
                + " encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>";
        return "<definitions name=\"Calc\" targetNamespace=\"urn:Calc\""
                + " xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:tns=\"urn:Calc\""
                + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<message name=\"addRequest\"><part name=\"a\" type=\"xsd:int\"/><part name=\"b\" type=\"xsd:int\"/></message>"
                + "<message name=\"addResponse\"><part name=\"addReturn\" type=\"xsd:int\"/></message>"
                + "<message name=\"addRequest1\"><part name=\"a\" type=\"xsd:string\"/><part name=\"b\" type=\"xsd:string\"/></message>"
                + "<message name=\"addResponse1\"><part name=\"addReturn\" type=\"xsd:string\"/></message>"
                + "<message name=\"echoDocRequest\"><part name=\"in\" element=\"tns:echoDoc\"/></message>"
                + "<message name=\"echoDocResponse\"><part name=\"out\" element=\"tns:echoDoc\"/></message>"
                + "<portType name=\"CalcPortType\">"
                + "<operation name=\"add\" parameterOrder=\"a b\"><input name=\"addRequest\" message=\"tns:addRequest\"/>"
                + "<output name=\"addResponse\" message=\"tns:addResponse\"/></operation>"
                + "<operation name=\"add\" parameterOrder=\"a b\"><input name=\"addRequest1\" message=\"tns:addRequest1\"/>"
                + "<output name=\"addResponse1\" message=\"tns:addResponse1\"/></operation>"
                + "<operation name=\"echoDoc\"><input message=\"tns:echoDocRequest\"/>"
                + "<output message=\"tns:echoDocResponse\"/></operation></portType>"
                + "<binding name=\"CalcBinding\" type=\"tns:CalcPortType\">"
                + "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
                + "<operation name=\"add\"><soap:operation soapAction=\"\"/>"
                + "<input name=\"addRequest\">" + enc + "</input><output name=\"addResponse\">" + enc + "</output></operation>"
                + "<operation name=\"add\"><soap:operation soapAction=\"\"/>"
                + "<input name=\"addRequest1\">" + enc + "</input><output name=\"addResponse1\">" + enc + "</output></operation>"
                + "<operation name=\"echoDoc\"><soap:operation soapAction=\"\" style=\"document\"/>"
                + "<input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation>"
                + "</binding>"
                + "<service name=\"Calc\"><port name=\"CalcPort\" binding=\"tns:CalcBinding\">"
                + "<soap:address location=\"" + URL + "\"/></port></service></definitions>";
    }

    private static String[] post(String url, String body) throws Exception {
        // A chunk length of 0 skips chunked mode, so the body goes out as one request with a
        // length.
        return post(url, body, 0);
    }

    // chunkLength > 0: the body is sent in chunks of that length
    private static String[] post(String url, String body, int chunkLength) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        if (chunkLength > 0) {
            // Chunked mode must be set before getOutputStream is called.
            con.setChunkedStreamingMode(chunkLength);
        }
        con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        // The SOAPAction header is an empty quoted string, matching soapAction="" in the WSDL.
        con.setRequestProperty("SOAPAction", "\"\"");
        OutputStream out = con.getOutputStream();
        out.write((ENV + body + END).getBytes("UTF-8"));
        out.close();
        return read(con);
    }

    /**
     * Any failure gives 0, so the polling loops treat an unreachable server as not ready.
     */
    private static int status(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception ex) {
            return 0;
        }
    }

    private static String[] getText(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /**
     * Statuses of 400 and above are read from the error stream, because getInputStream throws on
     * them. If the error stream is null, the body is empty. The result holds the status as a
     * string and the body as text.
     */
    private static String[] read(HttpURLConnection con) throws Exception {
        int status = con.getResponseCode();
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int c;
        // The body is collected as bytes and decoded once at the end, so multi-byte UTF-8
        // characters are never split.
        while (in != null && (c = in.read()) != -1) {
            bos.write(c);
        }
        return new String[] {String.valueOf(status), bos.toString("UTF-8")};
    }
}
