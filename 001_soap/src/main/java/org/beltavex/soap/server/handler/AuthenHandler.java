/*
 * Authenticates each incoming message through a set of login modules. init builds the modules by
 * reflection from the LoginModules parameter and sets up its own SOAPSecHandler. process reads the
 * security header if no earlier handler has, then passes the modules and the SOAPSecurity object
 * to a fresh LoginContext; on success it stores the subject and the context in the message
 * context. postProcess takes that stored context back and logs out, so it depends on process
 * having succeeded for the same message.
 */
package org.beltavex.soap.server.handler;

import javax.security.auth.Subject;

import org.beltavex.soap.authen.LoginContext;
import org.beltavex.soap.authen.LoginFailedException;
import org.beltavex.soap.authen.LoginModule;
import org.beltavex.soap.authen.LoginPrincipal;
import org.beltavex.soap.authen.PasswordLoginModule;
import org.beltavex.soap.authen.X509CertLoginModule;
import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.config.ConfigException;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.beltavex.soap.wsdd.Parameter;
import org.w3c.dom.Element;

public class AuthenHandler extends BasicHandler {

	private static final String PARAM_NAME = "LoginModules";
	private static final String TAG_LOGINMODULE = "LoginModule";
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_CLASSNAME = "ClassName";
	private static Log log = LogFactory.getLog(AuthenHandler.class.getName());
	private LoginModule[] loginModules = null;
	private LoginContext loginContext;
	private String authmethod;
	private SOAPSecHandler soapSecHandler;

	/**
	 * Each LoginModule child element's ClassName is loaded with Class.forName and built with its
	 * no-argument constructor, and the array keeps document order. If getChildElements yields
	 * null, null is returned. Any load or instantiation failure throws ConfigException for the
	 * whole set, so no partial array comes back. A class that is not a LoginModule fails at the
	 * cast with an unchecked exception instead.
	 */
	private static LoginModule[] createLoginModules(Element elmLoginModules)
		throws ConfigException {
		Element[] elmLoginModule =
			XMLUtils.getChildElements(elmLoginModules, TAG_LOGINMODULE);
		if (elmLoginModule != null) {
			LoginModule[] result = new LoginModule[elmLoginModule.length];
			for (int i = 0; i < elmLoginModule.length; i++) {
				try {
					// The Name attribute only appears in the printed message and does not affect
					// which module is built.
					String name = elmLoginModule[i].getAttribute(ATTR_NAME);
					String classname =
						elmLoginModule[i].getAttribute(ATTR_CLASSNAME);
					Class clsLoginModule = Class.forName(classname);
					LoginModule lm = (LoginModule) clsLoginModule.newInstance();

					result[i] = lm;
					System.out.println("添加认证处理模块：" + name);
				} catch (ClassNotFoundException ex) {
					throw new ConfigException("认证处理节点配置错误", ex);
				} catch (IllegalAccessException ex) {
					throw new ConfigException("认证处理节点配置错误", ex);
				} catch (InstantiationException ex) {
					throw new ConfigException("认证处理节点配置错误", ex);
				}
			}
			return result;
		} else {
			return null;
		}
	}

	/** 
	 * Creates the login modules listed in the LoginModules parameter.
	 * Configuration errors are reported.
	 */
	public void init(org.beltavex.soap.wsdd.Handler wsddHandler) {
		System.out.println(
			"************************ 初始化认证模块 ***************************");
		Parameter param = wsddHandler.getParameter(PARAM_NAME);
		// The SOAPSecHandler is created before the modules are read, so it exists even when the
		// LoginModules parameter is absent.
		soapSecHandler = new SOAPSecHandler();
		soapSecHandler.init(wsddHandler);

		if (param != null) {
			try {
				// On a ConfigException the trace is printed and loginModules stays null, so init
				// itself never fails.
				loginModules = createLoginModules(param.getParameterElement());
			} catch (ConfigException ex) {
				ex.printStackTrace();
			}
		}
		System.out.println(
			"*******************************************************************");
	}

	/**
	 * Invoked when the handler is no longer needed.
	 */
	public void cleanup() {
	}

	/**
	 * Logs in through the configured login modules and stores the subject
	 * and the login context in the message context.
	 * @param msgContext the message context passed on by the engine
	 * @throws LoginFailedException if the login fails
	 */
	public void process(MessageContext msgContext) throws Exception {
		// A new LoginContext is made for each message, so login results are not kept in this
		// handler's fields between requests.
		LoginContext lc = new LoginContext();

		// a security header that no SOAPSecHandler before this one has read is read here
		if (msgContext.getProperty(SOAPSecHandler.SOAPSECURITY_PROPERTY) == null && soapSecHandler != null) {
			soapSecHandler.process(msgContext);
		}
		// Every context receives the same module array built in init, which may be null if
		// configuration failed.
		lc.setLoginModules(this.loginModules);
		// Looked up under the SOAPSecurity class name; this is null when no security header was
		// read.
		lc.setSOAPSecurity(
			(SOAPSecurity) msgContext.getProperty(SOAPSecurity.class.getName()));

		// Only a true result stores the subject; anything else raises LoginFailedException and
		// stops processing of the message.
		if (lc.login() == true) {
			msgContext.setUserSubject(lc.getSubject());
			msgContext.setProperty("LoginContext", lc);
		} else {
			throw new LoginFailedException("认证失败");
		}

	}

	/**
	 * Handler方法，后处理环节
	 * 
	 * @param msgContext
	 * @throws Exception
	 */
	public void postProcess(MessageContext msgContext) throws Exception {
		// Retrieves the context stored under "LoginContext" by process, so logout runs on the same
		// modules and subject that logged in.
		LoginContext lc = (LoginContext)msgContext.getProperty("LoginContext");
		lc.logout();
	}

	private static boolean loginByPass(LoginContext loginContext)
		throws Exception {
		PasswordLoginModule passLoginModule = new PasswordLoginModule();
		passLoginModule.login(loginContext);
		return true;
	}

	private static boolean loginByX509Cert(LoginContext loginContext)
		throws Exception {
		X509CertLoginModule x509certLoginModule = new X509CertLoginModule();
		x509certLoginModule.login(loginContext);
		return true;
	}

	private static Subject createGuest(Subject sub) {
		Subject subject;
		if (sub == null) {
			subject = new Subject();
		} else {
			subject = sub;
		}

		LoginPrincipal prin = new LoginPrincipal(String.valueOf(0));
		subject.getPrincipals().add(prin);
		return subject;
	}

	private String getAuthMethod(MessageContext msgContext) {
		String method = null;

		return method;
	}
}
