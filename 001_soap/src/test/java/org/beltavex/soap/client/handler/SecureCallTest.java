/*
 * Builds everything a secured call needs in a temporary directory, once per JVM: a key store with
 * alice and server keys, a trust store holding only alice, an H2 user table, an RBAC file, an
 * engine configuration rewritten to use them, and a service archive compiled on the fly. The
 * service then runs in a separate standalone server process or, if this JVM already hosts the
 * engine, in that engine. Each call builds a fresh Service whose port chain holds the client
 * SOAPSecHandler, configured through a Hashtable. The test makes a signed, encrypted call that
 * must succeed and a password call RBAC must deny, then stops the server in a finally block.
 */
package org.beltavex.soap.client.handler;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.tools.ToolProvider;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.rpc.handler.HandlerInfo;

import junit.framework.TestCase;

import org.beltavex.soap.server.StandaloneWSServer;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.TestKeys;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;

/**
 * One secured call end to end: the client SOAPSecHandler signs, encrypts and timestamps the
 * request; the standalone server's service runs SOAPSecHandler, AuthenHandler and RBAC (alice, 7,
 * plays the role that may call echo; bob, 9, plays none) and signs and encrypts the answer, which
 * the client handler checks and decrypts.
 */
public class SecureCallTest extends TestCase {
	// a name of its own, so that no service left deployed by an earlier run answers
	private static final String SERVICE = "SecEcho" + Long.toString(System.currentTimeMillis() % 1000000, 36);
	/**
	 * SERVICE ends in the clock's milliseconds modulo 1000000 written in base 36, e.g. 123456
	 * gives SecEcho2n9c; the path after ACTSoap equals the URLPattern /SERVICE in the archive's
	 * service.xml.
	 */
	private static final String URL = "http://localhost:8084/ACTSoap/" + SERVICE;
	private static final String NS = "urn:SecEcho";

	/**
	 * Static so the fixture, built once, is shared across test instances; dir also marks that it
	 * was built.
	 */
	private static File dir;
	private static KeyStore keys;
	private static File wsar;
	/**
	 * Engine config property before an in-JVM deploy replaced it; set only in that case.
	 */
	private static String oldConfig;
	/**
	 * Stays null when the service went to an engine already running in this JVM; stopServer
	 * branches on that.
	 */
	private static Process server;

	protected void setUp() throws Exception {
		// Only the first setUp builds the fixture.
		if (dir != null) {
			return;
		}
		dir = Files.createTempDirectory("securecall").toFile();
		// The server alias is the service's key pair: the client encrypts to its certificate, and
		// the service's SOAPSecHandler is given KeyAlias server.
		File store = TestKeys.createKeyStore(dir, "keys.jks", new String[] {"alice", "server"});
		TestKeys.exportTrustStore(store, "alice", dir, "trusted.jks");
		keys = TestKeys.load(store);

		String url = "jdbc:h2:" + new File(dir, "userdb").getAbsolutePath() + ";INIT=RUNSCRIPT FROM '"
			+ new File("ACTSoap/conf/userdb.sql").getAbsolutePath().replace('\\', '/') + "'";
		Connection con = DriverManager.getConnection(url, "sa", "");
		String aliceDN = ((X509Certificate) keys.getCertificate("alice")).getSubjectDN().getName();
		// alice gets id 7, a password and her certificate's DN; bob gets id 9, a password and a
		// NULL DN.
		con.createStatement().executeUpdate("INSERT INTO USERS (ID, NAME, PASSWORD, DN) VALUES (7, 'alice', 'secret', '"
			+ aliceDN + "'), (9, 'bob', 'pw', NULL)");
		con.close();
		// The role string is SERVICE, SERVICE and caller joined by dots; caller is the role the
		// archive's RBAC section grants echo, and bob gets no User entry.
		write(new File(dir, "RBAC.xml"), "<RBAC><User ID=\"7\" Name=\"alice\"><Role>" + SERVICE + "." + SERVICE + ".caller</Role></User></RBAC>");

		// the engine's own configuration, with the users, roles and trusted certificates of this test
		String config = new String(Files.readAllBytes(new File("ACTSoap/conf/SoapEngine.config").toPath()), "UTF-8");
		// Each manager element of the shipped config is replaced whole; the patterns match only
		// elements written as one self-closing tag.
		config = config.replaceAll("<RBACManager[^>]*/>", "<RBACManager RBACFile=\"" + new File(dir, "RBAC.xml").getAbsolutePath() + "\"/>")
			.replaceAll("<UserManager[^>]*/>", "<UserManager Driver=\"org.h2.Driver\" URL=\"" + url + "\" User=\"sa\" Password=\"\"/>")
			.replaceAll("<CredManager[^>]*/>", "<CredManager TrustStore=\"" + new File(dir, "trusted.jks").getAbsolutePath()
				+ "\" Password=\"" + TestKeys.PASSWORD + "\"/>");
		// Written before startServer, which either copies it into the process's deploy directory
		// or deploys it directly.
		wsar = new File(dir, SERVICE + ".wsar");
		writeArchive(wsar, new File(dir, "keys.jks"));
		startServer(config);
		// Client-side factory choices for this JVM; the child process's command line carries none
		// of them.
		System.setProperty("javax.xml.rpc.ServiceFactory", "org.beltavex.soap.client.ServiceFactory");
		System.setProperty("javax.xml.soap.SOAPConnectionFactory", "org.beltavex.soap.message.transport.ConnectionFactoryImpl");
		System.setProperty("javax.xml.soap.MessageFactory", "org.beltavex.soap.message.MessageFactoryImpl");
	}

	/**
	 * Runs the standalone server as a user does, in a process of its own started in a directory
	 * that holds its configuration and the service's archive; if this JVM already runs the engine
	 * (port 8084 is then taken), that engine is given the configuration and the service instead.
	 */
	private static void startServer(String config) throws Exception {
		// An engine already in this JVM is found through its MBean; it holds port 8084, so a
		// second server could not take it.
		if (engineRunsHere()) {
			File configFile = new File(dir, "SoapEngine.config");
			write(configFile, config);
			oldConfig = System.getProperty(ConfigManager.CONFIG_FILE_PROPERTY);
			System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, configFile.getAbsolutePath());
			// Reload reads the new file; stopServer later restores the old property and reloads
			// again.
			ConfigManager.getInstance().load();
			DeployManager.getInstance().deploy(wsar);
			return;
		}
		// Working directory with ACTSoap/conf and ACTSoap/deploy, the layout the server reads from
		// its start directory.
		File run = new File(dir, "run");
		new File(run, "ACTSoap/conf").mkdirs();
		new File(run, "ACTSoap/deploy").mkdirs();
		write(new File(run, "ACTSoap/conf/SoapEngine.config"), config);
		Files.copy(wsar.toPath(), new File(run, "ACTSoap/deploy/" + wsar.getName()).toPath());
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Same java binary and class path as this JVM; output and errors go to server.log for
		// diagnosis.
		server = new ProcessBuilder(new String[] {java, "-cp", System.getProperty("java.class.path"), StandaloneWSServer.class.getName()})
			.directory(run).redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
		// Polls the WSDL URL every 500 ms for up to 60 s; a 200 means the service is deployed and
		// answering.
		long end = System.currentTimeMillis() + 60000;
		while (status(URL + "?wsdl") != 200 && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		// Checked once more because the loop may have ended on the timeout; the process is stopped
		// before failing so it does not outlive the test.
		if (status(URL + "?wsdl") != 200) {
			stopServer();
			fail("The server did not deploy the service, see " + new File(dir, "server.log"));
		}
	}

	private static boolean engineRunsHere() throws Exception {
		// A null agent id returns every MBeanServer registered in this JVM.
		List servers = MBeanServerFactory.findMBeanServer(null);
		for (int i = 0; i < servers.size(); i++) {
			if (((MBeanServer) servers.get(i)).isRegistered(new ObjectName("ACT:service=ACTSOAPEngine"))) {
				return true;
			}
		}
		return false;
	}

	private static void stopServer() throws Exception {
		if (server != null) {
			// waitFor blocks until the destroyed process has exited.
			server.destroy();
			server.waitFor();
		} else {
			// In-JVM case: remove the service and put back the engine's previous configuration.
			DeployManager.getInstance().undeploy(SERVICE);
			System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, oldConfig);
			ConfigManager.getInstance().load();
		}
	}

	private static int status(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts bound each poll; any failure, such as a refused connection while the server
			// starts, counts as status 0.
			con.setConnectTimeout(2000);
			con.setReadTimeout(5000);
			return con.getResponseCode();
		} catch (Exception ex) {
			return 0;
		}
	}

	private Object call(Hashtable config, String text) throws Exception {
		Service service = ServiceFactory.newInstance().createService(new QName(NS, "SecEchoService"));
		QName port = new QName(NS, "SecEchoPort");
		// The handler gets the Hashtable as its HandlerInfo config: the SOAPSecurity under its
		// class name, plus optional PrivateKey, SignRequest and EncryptRequest entries.
		service.getHandlerRegistry().getHandlerChain(port).add(new HandlerInfo(SOAPSecHandler.class, config, null));
		Call call = service.createCall(port);
		// SOAP encoding, matching the encoded use in the archive's WSDL binding.
		call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, "http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetEndpointAddress(URL);
		call.setOperationName(new QName(NS, "echo"));
		call.addParameter("param0", XMLType.XSD_STRING, ParameterMode.IN);
		call.setReturnType(XMLType.XSD_STRING, String.class);
		// The service returns Hello, the argument and an exclamation mark, so WS comes back as
		// Hello WS!
		return call.invoke(new Object[] {text});
	}

	public void testSignedEncryptedCallAndRBAC() throws Exception {
		try {
			// alice signs with her certificate and encrypts for the service
			SOAPSecurity soapsec = new SOAPSecurity();
			X509CertToken token = new X509CertToken((X509Certificate) keys.getCertificate("alice"));
			soapsec.addSecurityToken(token);
			Encryption enc = new Encryption();
			// Encrypts to the server alias's public key, the pair the service is configured with
			// through KeyAlias server.
			enc.setEncKeyKey(keys.getCertificate("server").getPublicKey());
			soapsec.addEncryption(enc);
			Hashtable config = new Hashtable();
			config.put(SOAPSecurity.class.getName(), soapsec);
			// alice's private key signs because SignRequest is set; her certificate token goes
			// with the request, matching the DN of user 7.
			config.put("PrivateKey", keys.getKey("alice", TestKeys.PASSWORD.toCharArray()));
			config.put("SignRequest", Boolean.TRUE);
			config.put("EncryptRequest", Boolean.TRUE);
			assertEquals("Hello WS!", call(config, "WS"));

			// bob logs in with his password but plays no role that may call echo
			soapsec = new SOAPSecurity();
			// No signing or encryption entries here: bob authenticates by password as user 9, and
			// the denial comes from RBAC as a SOAP fault whose string contains Access denied.
			soapsec.addSecurityToken(new UsernameToken("bob", "pw", UsernameToken.TYPE_PW_DIGEST));
			config = new Hashtable();
			config.put(SOAPSecurity.class.getName(), soapsec);
			try {
				call(config, "WS");
				fail("bob may not call echo");
			} catch (javax.xml.rpc.soap.SOAPFaultException ex) {
				assertTrue(ex.getFaultString(), ex.getFaultString().indexOf("Access denied") >= 0);
			}
		} finally {
			// Runs even when an assertion fails, so neither a child process nor an in-JVM
			// deployment outlives the test.
			stopServer();
		}
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static void writeArchive(File file, File keyStore) throws Exception {
		File src = new File(dir, "src");
		File java = new File(src, "e2e/SecEcho.java");
		java.getParentFile().mkdirs();
		Files.write(java.toPath(), ("package e2e;\npublic class SecEcho {\n"
			+ "  public String echo(String s) { return \"Hello \" + s + \"!\"; }\n}\n").getBytes("UTF-8"));
		// Without an output directory javac writes SecEcho.class next to the source, where the
		// archive step reads it; 0 means success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.getPath()));
		String serviceXml = "<Deployment xmlns=\"http://wsdd.example/soap/wsdd\" ServiceName=\"" + SERVICE + "\" WSDLLocation=\"" + SERVICE + ".wsdl\">"
			+ "<Transports><Transport Type=\"http\"><Parameter Name=\"URLPattern\" Value=\"/" + SERVICE + "\"/></Transport></Transports>"
			+ "<Handlers><Handler Type=\"SOAPSecHandler\">"
			+ "<Parameter Name=\"KeyStore\" Value=\"" + keyStore.getAbsolutePath() + "\"/>"
			+ "<Parameter Name=\"KeyStorePassword\" Value=\"" + TestKeys.PASSWORD + "\"/>"
			+ "<Parameter Name=\"KeyAlias\" Value=\"server\"/>"
			+ "<Parameter Name=\"SignResponse\" Value=\"true\"/><Parameter Name=\"EncryptResponse\" Value=\"true\"/></Handler>"
			+ "<Handler Type=\"AuthenHandler\"><Parameter Name=\"LoginModules\"><LoginModules>"
			+ "<LoginModule Name=\"password\" ClassName=\"org.beltavex.soap.authen.PasswordLoginModule\"/>"
			+ "<LoginModule Name=\"x509\" ClassName=\"org.beltavex.soap.authen.X509CertLoginModule\"/>"
			+ "<LoginModule Name=\"guest\" ClassName=\"org.beltavex.soap.authen.GuestLoginModule\"/>"
			+ "</LoginModules></Parameter></Handler></Handlers>"
			+ "<Provider Type=\"java\"><Parameter Name=\"ClassName\" Value=\"e2e.SecEcho\"/></Provider>"
			+ "<RBAC Type=\"RBAC\"><Parameter Name=\"RBACConfig\"><RBAC><Roles><Role Name=\"caller\"><GrantedPermissions>"
			+ "<Permission OperationName=\"echo\"/></GrantedPermissions></Role></Roles></RBAC></Parameter></RBAC>"
			+ "</Deployment>";
		// Shared by input and output: encoded use with the service namespace, matching the rpc
		// style of the binding.
		String enc = "<soap:body use=\"encoded\" namespace=\"" + NS + "\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>";
		String wsdl = "<definitions name=\"SecEcho\" targetNamespace=\"" + NS + "\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
			+ " xmlns:tns=\"" + NS + "\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<message name=\"echoRequest\"><part name=\"param0\" type=\"xsd:string\"/></message>"
			+ "<message name=\"echoResponse\"><part name=\"echoReturn\" type=\"xsd:string\"/></message>"
			+ "<portType name=\"SecEchoPortType\"><operation name=\"echo\"><input message=\"tns:echoRequest\"/>"
			+ "<output message=\"tns:echoResponse\"/></operation></portType>"
			+ "<binding name=\"SecEchoBinding\" type=\"tns:SecEchoPortType\">"
			+ "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
			+ "<operation name=\"echo\"><soap:operation soapAction=\"\"/><input>" + enc + "</input><output>" + enc + "</output></operation>"
			+ "</binding><service name=\"SecEchoService\"><port name=\"SecEchoPort\" binding=\"tns:SecEchoBinding\">"
			+ "<soap:address location=\"" + URL + "\"/></port></service></definitions>";
		// Archive layout: service.xml and the WSDL under META-INF, compiled classes under
		// classes/.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
		zos.putNextEntry(new ZipEntry("META-INF/service.xml"));
		zos.write(serviceXml.getBytes("UTF-8"));
		// Entry name equals the WSDLLocation attribute in service.xml.
		zos.putNextEntry(new ZipEntry("META-INF/" + SERVICE + ".wsdl"));
		zos.write(wsdl.getBytes("UTF-8"));
		zos.putNextEntry(new ZipEntry("classes/e2e/SecEcho.class"));
		zos.write(Files.readAllBytes(new File(src, "e2e/SecEcho.class").toPath()));
		zos.close();
	}
}
