/*
 * Builds a WS-Security protected SOAP message on the sending side, using a digest-password
 * UsernameToken and a signature keyed from that token. It then parses the secured text back with a
 * second SOAPSecurity object, as a server would, and prints the recovered timestamp, signature and
 * token details. Finally it hands the parsed security data to a PasswordLoginModule through a
 * LoginContext. setUp creates a fresh module before every test and tearDown clears it, so
 * testLogout always works on a new instance; testLogin builds its own module and context instead.
 */
package test.authen;

import java.util.Date;

import javax.security.auth.Subject;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.beltavex.soap.authen.LoginContext;
import org.beltavex.soap.authen.LoginException;
import org.beltavex.soap.authen.PasswordLoginModule;
import org.beltavex.soap.server.handler.AuthenHandler;
import org.beltavex.soap.server.secmanager.UserManager;
import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPException;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;

public class TestPasswordLoginModule extends TestCase 
{
    private Subject subject;
    
    private LoginContext loginContext;
    
    /**
     * Replaced in setUp before each test method and set back to null in tearDown, so no module
     * state carries from one test to the next.
     */
    private PasswordLoginModule passwordLoginModule = null;

    private AuthenHandler authenhandler;
    
    boolean isAuth = false;

    public TestPasswordLoginModule() 
    {
        super();
    }
    
    
    /*
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception 
    {
        super.setUp();
        passwordLoginModule = new PasswordLoginModule();
     
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception 
    {
        passwordLoginModule = null;
        super.tearDown();
    }

    public void testLogin() throws LoginException, SOAPException,Exception 
    {
		//构造UsernameToken
		SOAPSecurity soapsec1 = new SOAPSecurity();
		// In the WS-Security UsernameToken profile a password digest is computed over the nonce,
		// the creation time and the password, which is why both are set on the token before it is
		// added to the security header.
		UsernameToken ut1 = new UsernameToken("testuser", "testuser123",UsernameToken.TYPE_PW_DIGEST);
		ut1.createNonce(); // 生成Nonce
		ut1.setCreated(new Date()); // 设置创建时间
		soapsec1.addSecurityToken(ut1); // 加入SOAPSecurity
		//加入对Body的签名
		Signature sig1 = new Signature(ut1); // 用刚才定义的UsernamToken初始化Signature
		soapsec1.addSignature(sig1); // 加入SOAPSecurity
		// 打印签名算法
		System.out.println(ut1.getSignKey().getAlgorithm());
		//构造SOAP报文
		String soapMessage1 = "<soapenv:Envelope\r\n";
		soapMessage1 = soapMessage1
		+ "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n";
		soapMessage1 = soapMessage1 + "<soapenv:Body> </soapenv:Body>\r\n";
		soapMessage1 = soapMessage1 + "</soapenv:Envelope>";
		System.out.println("******************************** 原始报文 *****************************");
		System.out.println(soapMessage1);
		System.out.println("***********************************************************************");
		//加入WS-Security定义的SOAP Header
		System.out.println("*************************** SOAP安全处理后报文 ************************");
		// Returns the envelope text with the security header added, holding the token and the
		// signature; the envelope that goes in has only an empty Body.
		String soapSecMsg1 = soapsec1.getSoapSecMessage(soapMessage1);
		System.out.println(soapSecMsg1);
		System.out.println("***********************************************************************");
		
		//服务器端处理
		//首先从报文中得到SOAPSecurity
		SOAPSecurity soapsec2 = new SOAPSecurity();
		System.out.println("************************** SOAP安全反处理后报文 ***********************");
		// A fresh SOAPSecurity parses the secured text: the returned string is the message without
		// its security header, and soapsec2 keeps the parsed tokens and signatures that the lines
		// below read.
		String soapMessage2 = soapsec2.getSoapMessage(soapSecMsg1);
		System.out.println(soapMessage2);
		System.out.println("***********************************************************************");
		//返回Timestamp信息
		System.out.println("Timestamp Created = "
				+ soapsec1.getTimestamp().getCreated());
		// Like the Created line above, these values come from soapsec1, the object that built the
		// message, not from the parsed soapsec2.
		System.out.println("Timestamp Expires = "
				+ soapsec1.getTimestamp().getExpires());
		System.out.println("Timestamp isExpired = "
				+ soapsec1.getTimestamp().isExpired());
		System.out.println("***********************************************************************");
		//返回第一个Signature的信息
		Signature signature = soapsec2.getSignatures()[0];
		System.out.println("Signature SecurityToken = " + signature.getSecurityToken());
		System.out.println("Signature Algorithm = " + signature.getSignatureMethod());
		System.out.println("Signature include SOAP:Body = " + signature.isSigningPart(Constants.PARTINFO_BODY));
		System.out.println("Signature include wsu:Timestamp = " + signature.isSigningPart(Constants.PARTINFO_TIMESTAMP));
		System.out.println("***********************************************************************");
		System.out.println("签字用UsernameToken");
		// The cast holds because the sending side built the signature from a UsernameToken; these
		// prints show what the receiving side recovered from the message.
		System.out.println("Username = " + ((UsernameToken) signature.getSecurityToken()).getUsername());
		System.out.println("Password = " + ((UsernameToken) signature.getSecurityToken()).getPassword());
		System.out.println("Created = " + ((UsernameToken) signature.getSecurityToken()).getCreated());
		System.out.println("***********************************************************************");
		
		//接下来该服务器端的认证模块出场了。。。
		//首先建立一个UserManager
		UserManager userManager = new UserManager("sun.jdbc.odbc.JdbcOdbcDriver","jdbc:odbc:ACTSoapUserDB","","");//使用用户数据库
		
		PasswordLoginModule paswordM = new PasswordLoginModule();
		// The context gets the parsed soapsec2 before login is called, so the module can reach the
		// recovered token; the return value of login is not checked, so this step fails the test
		// only by throwing.
		LoginContext lc = new LoginContext();
	    lc.setSOAPSecurity(soapsec2);
		paswordM.login(lc);
		
		System.out.println("************************ 认证模块 ***********************");
		System.out.println("*********************************************************");
		
    }

    /*
     * Test for boolean logout(LoginContext)
     */
    public void testLogout() throws LoginException 
    {
        LoginContext loginContext = null;
        boolean expectedReturn = false;
        // A null context is passed, and the assertion requires logout to return false for it.
        boolean actualReturn = passwordLoginModule.logout(loginContext);
        Assert.assertEquals("return value", expectedReturn, actualReturn);
    }


}
