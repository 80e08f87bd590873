/*
 * Authenticates a request by an X509 certificate token in its security header. Each certificate
 * token is put through three checks in order: the credential manager must accept the certificate,
 * some signature in the header must verify with that certificate's public key and cover the
 * message body, and the certificate's subject DN must map to a user ID other than 0. A failed
 * check moves on to the next token, and the first token that passes all three adds a principal
 * with auth type X509CERTIFICATE and returns true. A missing header or no passing token returns
 * false.
 */
package org.beltavex.soap.authen;

import java.security.Key;
import java.security.cert.X509Certificate;
import java.util.Set;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.secmanager.CredManager;
import org.beltavex.soap.server.secmanager.UserManager;
import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.X509CertToken;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * X509证书身份认证模块
 **/
public class X509CertLoginModule implements LoginModule {
    private static Log log = LogFactory.getLog(X509CertLoginModule.class.getName());

    public X509CertLoginModule() {}

    public boolean login(LoginContext context) throws LoginException, Exception {
        // If the user manager lookup throws, the exception leaves login before the header is even
        // read.
        UserManager um = ConfigManager.getInstance().getUserManager();

        SOAPSecurity mstr = context.getSOAPSecurity();
        if (mstr == null) {
            return false;
        }

        SecurityToken[] tokens = mstr.getSecurityTokens();
        if (tokens != null) {
            for (int i = 0; i < tokens.length; i++) {
                // Only certificate tokens are considered; UsernameTokens are left to
                // PasswordLoginModule.
                if (tokens[i] instanceof X509CertToken) {
                    X509CertToken token = (X509CertToken)tokens[i];
                    X509Certificate cert = token.getX509v3Cert();

                    CredManager cm = ConfigManager.getInstance().getCredManager();
                    //验证证书有效性
                    if (!cm.validateCert(cert)) {
                        System.out.println(">>> 证书有效性验证失败");
                        // Continuing lets another certificate token in the same header still
                        // succeed.
                        continue;
                    }

                    //测试签名信息
                    if (!verifySignature(mstr.getSignatures(), cert)) {
                        // Signatures are checked against this token's certificate, so a body
                        // signature made with a different certificate's key does not count for
                        // this token.
                        System.out.println(">>> 验证证书签字失败");
                        continue;
                    }

                    //get the user's distinguished name
                    String userDN = cert.getSubjectDN().getName();
                    //look up the user ID by DN
                    int uid = um.getIDbyDN(userDN);
                    // An ID of 0 is treated as no matching user, because 0 is the ID
                    // GuestLoginModule grants.
                    if (uid != 0) {
                        //uid 0 is the guest user
                        LoginPrincipal uprin = new LoginPrincipal(String.valueOf(uid));
                        // The principal name is the mapped user ID as a decimal string.
                        uprin.setAuthType("X509CERTIFICATE");
                        Set principals = context.getSubject().getPrincipals();
                        principals.add(uprin);

                        System.out.println("************************ 认证模块 ***********************");
                        System.out.println("   证书认证成功，用户DN = " + userDN);
                        System.out.println("                 用户ID = " + uid);
                        System.out.println("*********************************************************");

                        return true;
                    } else {
                        System.out.println(">>> 用户不存在。 DN = " + userDN);
                    }
                }
            }
        }

        //没找到有效的令牌
        System.out.println(Message.getMessage("InvalidX509"));
        // Reached when the token array is null or empty or every certificate token failed a check.
        return false;
    }

    public boolean logout(LoginContext context) throws LoginException {
        // Logout does nothing and always reports false.
        return false;
    }

    /**
     * Returns true as soon as one non-null signature both verifies with the certificate's public
     * key and signs the message body; a null array, null entries, and signatures over other parts
     * only all lead to false.
     */
    private boolean verifySignature(Signature[] sigs, X509Certificate cert) throws LoginException {
        //检查签名信息是否有效，即是否有消息体的签名
        if (sigs != null) {
            for (int i = 0; i < sigs.length; i++) {
                if (sigs[i] != null) {
                    //先验证签名的有效性
                    Key pubKey = cert.getPublicKey();
                    boolean vad = false;
                    try {
                        // An exception from verify leaves vad false, so a malformed signature only
                        // skips to the next one instead of aborting the login.
                        vad = sigs[i].verify(pubKey);
                    } catch (Exception e) {}

                    // Both conditions are required: a valid signature that covers only other parts
                    // would not tie this certificate to the body.
                    if (vad && sigs[i].isSigningPart(Constants.PARTINFO_BODY)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
