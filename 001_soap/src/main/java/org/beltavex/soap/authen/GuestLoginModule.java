/*
 * Grants an anonymous identity to requests that carry no security tokens and no signatures, and
 * otherwise declines so that other login modules can authenticate the request. A null security
 * header also counts as having no credentials. On success it adds a principal with user ID 0 and
 * auth type GUEST to the context's subject.
 */
package org.beltavex.soap.authen;

import java.util.Set;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * 匿名登录模块 Guest用户
 **/
public class GuestLoginModule implements LoginModule {
    private static Log log = LogFactory.getLog(GuestLoginModule.class.getName());

    public GuestLoginModule() {}

    public boolean login(LoginContext context) {
        try {
            ConfigManager.getInstance().getUserManager();
        } catch (Exception e) {
            //没有配置用户管理模块
        }

        SOAPSecurity mstr = context.getSOAPSecurity();

        // With no security header the checks are skipped and the request falls through to the
        // guest grant.
        if (mstr != null) {
            //如果有安全令牌，转交给其他模块认证
            SecurityToken[] tokens = mstr.getSecurityTokens();
            if (tokens != null && tokens.length > 0) {
                // Returning false declines rather than fails, so a message with any token, even
                // one no module can verify, never gets the guest identity here.
                return false;
            }

            //如果有签名元素，转交给其他模块认证
            Signature[] sigs = mstr.getSignatures();
            if (sigs != null && sigs.length > 0) {
                return false;
            }
        }

        //无安全令牌和签名，允许访问未注册的系统服务
        LoginPrincipal uprin = new LoginPrincipal(String.valueOf(0));
        uprin.setAuthType("GUEST");
        Set principals = context.getSubject().getPrincipals();
        principals.add(uprin);

        System.out.println("************************ 认证模块 ***********************");
        System.out.println("   认证成功，身份为Guest。UserID = 0");
        System.out.println("*********************************************************");

        return true;
    }

    public boolean logout(LoginContext context) throws LoginException {
        // Logout does nothing and always reports false.
        return false;
    }
}
