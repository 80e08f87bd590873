/*
 * Authenticates a request by the first UsernameToken in its security header whose username is
 * known to the user manager and whose password verifies. Tokens are scanned in order: tokens of
 * other types, unknown usernames and wrong passwords all move on to the next token instead of
 * ending the scan. On success a principal holding the numeric user ID, with auth type PASSWORD, is
 * added to the context's subject and true is returned. A missing header or a scan with no match
 * returns false, leaving the request to other modules.
 */
package org.beltavex.soap.authen;

import java.util.Set;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.secmanager.UserManager;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.UsernameToken;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * 用户名/口令身份认证模块
 **/
public class PasswordLoginModule implements LoginModule {
    private static Log log = LogFactory.getLog(PasswordLoginModule.class.getName());

    public PasswordLoginModule() {}

    public boolean login(LoginContext context) throws LoginException, Exception {
        // The user manager is fetched before the header is checked, so if this lookup throws, the
        // exception leaves login even for requests with no credentials.
        UserManager um = ConfigManager.getInstance().getUserManager();

        SOAPSecurity mstr = context.getSOAPSecurity();
        if (mstr == null) {
            return false;
        }

        SecurityToken[] tokens = mstr.getSecurityTokens();
        if (tokens != null) {
            for (int i = 0; i < tokens.length; i++) {
                // Non-username tokens are skipped, so a message with only certificate tokens ends
                // up returning false here.
                if (tokens[i] instanceof UsernameToken) {
                    UsernameToken token = (UsernameToken)tokens[i];
                    //检查用户是否存在
                    String username = token.getUsername();
                    int uid = um.getUserID(username);
                    // -1 marks an unknown username; continuing lets a later UsernameToken in the
                    // same header still succeed.
                    if (uid == -1) {
                        System.out.println(">>> 用户不存在。用户名 = " + username);
                        continue;
                    }
                    //检查口令是否正确 用户名/口令 验证
                    String password = um.getPassword(uid);
                    // The stored password is handed to the token, which does the comparison
                    // itself.
                    if (token.verifyPassword(password)) {
                        //add the principal to the user's Subject
                        LoginPrincipal uprin = new LoginPrincipal(String.valueOf(uid));
                        uprin.setAuthType("PASSWORD");
                        Set principals = context.getSubject().getPrincipals();
                        principals.add(uprin);

                        System.out.println("************************ 认证模块 ***********************");
                        System.out.println("   用户名/口令认证成功，用户名 = " + username);
                        System.out.println("                        用户ID = " + uid);
                        System.out.println("*********************************************************");

                        // The first verifying token wins; any remaining tokens are not examined.
                        return true;
                    } else {
                        //口令错误
                        System.out.println(">>> 用户" + username + "口令错误");
                    }
                }
            }
        }

        //没有有效的令牌
        System.out.println("没有有效的UsernameToken");
        // Reached when the token array is null or empty or every UsernameToken failed.
        return false;
    }

    public boolean logout(LoginContext context) throws LoginException {
        // Logout does nothing and always reports false.
        return false;
    }
}
