/*
 * Drives a SOAP request through SOAPSecHandler and then AuthenHandler, and checks the single
 * principal left in the message context's user subject. setUp builds the key store, trust store
 * and user rows once per JVM in a shared temporary directory. On every test it then writes a
 * config file, points the engine's config property at it and reloads ConfigManager; tearDown
 * restores the property. The request builders wrap one fixed echo body in a digest password token
 * or a signed certificate token, and the tests check the principal id and auth type each yields,
 * or the exception thrown.
 */
package org.beltavex.soap.authen;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;

import junit.framework.TestCase;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.exception.SOAPFaultException;
import org.beltavex.soap.server.handler.AuthenHandler;
import org.beltavex.soap.server.handler.SOAPSecHandler;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.TestKeys;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;
import org.beltavex.soap.wsdd.WSDDElement;

/**
 * AuthenHandler with the password, certificate and guest login modules, behind SOAPSecHandler,
 * against a user database and trust store in a temporary directory: alice (7) has a password and
 * a trusted certificate; mallory (8) has a certificate nobody trusts.
 */
public class AuthenHandlerTest extends TestCase {
	/**
	 * Body every request wraps; testBadSignatureIsAFault edits its param0 text after signing.
	 */
	private static final String MESSAGE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
		+ "<soapenv:Body><ns1:echo xmlns:ns1=\"urn:Echo\"><param0>hi</param0></ns1:echo></soapenv:Body></soapenv:Envelope>";

	/**
	 * Static because JUnit 3 creates a new instance per test method; the key material made once is
	 * shared by all of them.
	 */
	private static File dir;
	private static KeyStore keys;
	/**
	 * Config property before setUp replaced it; null means it was unset, and tearDown then clears
	 * it.
	 */
	private String oldConfig;
	private SOAPSecHandler secHandler;
	private AuthenHandler authenHandler;

	protected void setUp() throws Exception {
		// Keys and stores are made only on the first setUp; dir being non-null marks that this is
		// done.
		if (dir == null) {
			dir = Files.createTempDirectory("authen").toFile();
			File store = TestKeys.createKeyStore(dir, "keys.jks", new String[] {"alice", "mallory"});
			// Only alice's certificate is exported into the trust store, so mallory's stays out of
			// it, which testCertificateLogin relies on.
			TestKeys.exportTrustStore(store, "alice", dir, "trusted.jks");
			keys = TestKeys.load(store);
		}
		// H2 runs the schema script when it opens the database file; the script path is written
		// with forward slashes.
		String url = "jdbc:h2:" + new File(dir, "userdb").getAbsolutePath() + ";INIT=RUNSCRIPT FROM '"
			+ new File("ACTSoap/conf/userdb.sql").getAbsolutePath().replace('\\', '/') + "'";
		Connection con = DriverManager.getConnection(url, "sa", "");
		// MERGE keyed on ID lets every setUp write the same rows again without failing on
		// duplicate ids.
		PreparedStatement ps = con.prepareStatement("MERGE INTO USERS (ID, NAME, PASSWORD, DN) KEY (ID) VALUES (?, ?, ?, ?)");
		addUser(ps, 7, "alice", "secret");
		addUser(ps, 8, "mallory", "x");
		con.close();
		File config = new File(dir, "SoapEngine.config");
		write(config, "<SOAPEngine><UserManager Driver=\"org.h2.Driver\" URL=\"" + url + "\" User=\"sa\" Password=\"\"/>"
			+ "<CredManager TrustStore=\"" + new File(dir, "trusted.jks").getAbsolutePath() + "\" Password=\"" + TestKeys.PASSWORD
			+ "\"/></SOAPEngine>");
		// The property is JVM-wide, so its prior value is saved for tearDown to put back.
		oldConfig = System.getProperty(ConfigManager.CONFIG_FILE_PROPERTY);
		System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, config.getAbsolutePath());
		// The singleton is cleared and then reloaded so that it reads this test's file.
		ConfigManager.getInstance().clear();
		ConfigManager.getInstance().load();

		secHandler = new SOAPSecHandler();
		secHandler.init(handler("<Handler Type=\"SOAPSecHandler\"/>"));
		authenHandler = new AuthenHandler();
		// Three login modules, listed as password, certificate, guest; testNoTokenIsGuest shows
		// that a request without any token ends up as guest id 0.
		authenHandler.init(handler("<Handler Type=\"AuthenHandler\"><Parameter Name=\"LoginModules\"><LoginModules>"
			+ "<LoginModule Name=\"password\" ClassName=\"org.beltavex.soap.authen.PasswordLoginModule\"/>"
			+ "<LoginModule Name=\"x509\" ClassName=\"org.beltavex.soap.authen.X509CertLoginModule\"/>"
			+ "<LoginModule Name=\"guest\" ClassName=\"org.beltavex.soap.authen.GuestLoginModule\"/>"
			+ "</LoginModules></Parameter></Handler>"));
	}

	protected void tearDown() {
		if (oldConfig == null) {
			System.clearProperty(ConfigManager.CONFIG_FILE_PROPERTY);
		} else {
			System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, oldConfig);
		}
		ConfigManager.getInstance().clear();
	}

	private void addUser(PreparedStatement ps, int id, String name, String password) throws Exception {
		ps.setInt(1, id);
		ps.setString(2, name);
		ps.setString(3, password);
		// The DN column holds the certificate's subject name, so a certificate login can resolve
		// to the row's ID, 7 for alice.
		ps.setString(4, ((X509Certificate) keys.getCertificate(name)).getSubjectDN().getName());
		ps.executeUpdate();
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static org.beltavex.soap.wsdd.Handler handler(String xml) throws Exception {
		// Puts the WSDD namespace on the root element so the namespace-aware parse reads Handler
		// as a WSDD element; replaceFirst touches only the opening tag.
		xml = xml.replaceFirst("<Handler ", "<Handler xmlns=\"" + WSDDElement.WSDD_URI + "\" ");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return new org.beltavex.soap.wsdd.Handler(dbf.newDocumentBuilder()
			.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
	}

	/** Runs the request through SOAPSecHandler and AuthenHandler; returns the principal. */
	private LoginPrincipal login(String request) throws Exception {
		// text/xml with UTF-8 matches the SOAP 1.1 envelope and the bytes from getBytes below.
		MimeHeaders headers = new MimeHeaders();
		headers.addHeader("Content-Type", "text/xml; charset=UTF-8");
		MessageContext mc = new MessageContext();
		mc.setRequestMessage(MessageFactory.newInstance().createMessage(headers, new ByteArrayInputStream(request.getBytes("UTF-8"))));
		// Same order as a deployed chain: security processing first, then authentication.
		secHandler.process(mc);
		authenHandler.process(mc);
		// Exactly one principal must be present; a failed login is expected to throw instead, as
		// the password and certificate tests check.
		assertEquals(1, mc.getUserSubject().getPrincipals().size());
		return (LoginPrincipal) mc.getUserSubject().getPrincipals().iterator().next();
	}

	private static String withPassword(String user, String password) throws Exception {
		SOAPSecurity soapsec = new SOAPSecurity();
		// Digest type, so the password is sent as a digest rather than as text.
		soapsec.addSecurityToken(new UsernameToken(user, password, UsernameToken.TYPE_PW_DIGEST));
		return soapsec.getSoapSecMessage(MESSAGE);
	}

	private static String signedBy(String alias) throws Exception {
		SOAPSecurity soapsec = new SOAPSecurity();
		X509CertToken token = new X509CertToken((X509Certificate) keys.getCertificate(alias));
		// The private key of the same alias signs, and the Signature refers to this token, so the
		// certificate sent matches the signing key.
		token.setSignKey(keys.getKey(alias, TestKeys.PASSWORD.toCharArray()));
		soapsec.addSecurityToken(token);
		soapsec.addSignature(new Signature(token));
		return soapsec.getSoapSecMessage(MESSAGE);
	}

	public void testPasswordLogin() throws Exception {
		LoginPrincipal p = login(withPassword("alice", "secret"));
		assertEquals("7", p.getName());
		assertEquals("PASSWORD", p.getAuthType());
		try {
			// A wrong password must throw LoginFailedException rather than return any principal.
			login(withPassword("alice", "wrong"));
			fail("wrong password accepted");
		} catch (LoginFailedException ex) {
		}
	}

	public void testNoTokenIsGuest() throws Exception {
		// No security header at all: the guest module yields id 0 with auth type GUEST.
		LoginPrincipal p = login(MESSAGE);
		assertEquals("0", p.getName());
		assertEquals("GUEST", p.getAuthType());
	}

	public void testCertificateLogin() throws Exception {
		LoginPrincipal p = login(signedBy("alice"));
		assertEquals("7", p.getName());
		assertEquals("X509CERTIFICATE", p.getAuthType());
		// mallory's certificate is not in the trust store
		try {
			login(signedBy("mallory"));
			fail("untrusted certificate accepted");
		} catch (LoginFailedException ex) {
		}
	}

	public void testBadSignatureIsAFault() throws Exception {
		try {
			// Changing the body after signing invalidates the signature; the expected outcome is a
			// SOAP fault with code Client, not a login failure.
			login(signedBy("alice").replaceAll("<param0>hi</param0>", "<param0>ho</param0>"));
			fail("tampered request accepted");
		} catch (SOAPFaultException ex) {
			assertEquals("Client", ex.getCode());
		}
	}
}
