/*
 * Serves a management-console login page. GET writes an HTML form with userName and password
 * fields that posts back to the same URL, and POST checks those fields against the user store from
 * ConfigManager. On success handleLogin stores a marker attribute in the HTTP session and returns
 * a welcome page linking to serverinfo; on failure it returns an error page linking back to login.
 * Every page is built in a buffer and written as GBK bytes, matching the declared content type.
 */
package org.beltavex.soap.server.management.ui;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.server.secmanager.UserManager;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

public class Login extends HttpServlet {

	private static Log log = LogFactory.getLog(Login.class.getName());

	/**
	 * doGet and doPost both declare this type and encode their output with the same GBK charset,
	 * so the bytes match the header.
	 */
	private static final String CONTENT_TYPE = "text/html; charset=GBK";

	public void init() throws ServletException {

	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType(CONTENT_TYPE);
		OutputStream out = response.getOutputStream();
		StringBuffer retString = new StringBuffer("");

		request.getContextPath();

		retString.append("<html>\n");
		retString.append("<head><title>登陆</title></head>\n");
		retString.append("<body bgcolor=\"#ffffff\">\n");
		retString.append("<H1>欢迎使用Web服务管理控制界面!</H1><BR>\n");
		// With no ACTION attribute the browser posts the form back to this servlet, where doPost
		// handles it.
		retString.append("<FORM METHOD=POST>\n");
		retString.append("<p>请先登陆：</p><BR><PRE>\n");
		retString.append(
			"<p>用户名:</p> <INPUT TYPE=text NAME=userName>\n");
		retString.append(
			"<p>密码:  </p> <INPUT TYPE=password NAME=password></PRE>\n");
		retString.append("<INPUT TYPE=submit Value=\"Submit\"</FORM>\n");
		retString.append("<p></p>\n");
		retString.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
		retString.append("<tr>\n");
		retString.append("<td>\n");
		retString.append("<hr size=\"1\" width=\"100%\" align=\"center\">\n");
		retString.append("<div align=\"center\"><span class=\"unnamed1\">版权所有 (C) 示例软件工作组 1999-2004 </span></div>\n");
		retString.append("</td>\n");
		retString.append("</tr>\n");
		retString.append("</table>\n");
		retString.append("</body></html>\n");

		out.write(retString.toString().getBytes("GBK"));

	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		String userName = request.getParameter("userName");

		String resString = "";
		// Clears any buffered headers and body before the content type is set; when userName is
		// absent the body stays empty.
		response.reset();
		if (userName != null) {
			resString = handleLogin(request);
		}
		response.setContentType(CONTENT_TYPE);
		OutputStream out = response.getOutputStream();

		out.write(resString.getBytes("GBK"));

	}

	public void destroy() {
	}

	private String handleLogin(HttpServletRequest request) {
		StringBuffer mHtml = new StringBuffer("");

		String userName = request.getParameter("userName");
		String password = request.getParameter("password");
		request.getContextPath();

		// 只有用户库中的用户，以其口令，才能登陆
		boolean passed = false;
		try {
			UserManager um = ConfigManager.getInstance().getUserManager();
			int uid = um.getUserID(userName);
			// Login passes only when the name maps to an id other than -1 and the supplied
			// password equals the stored one exactly, and a null password fails here instead of
			// throwing. Any exception from the lookup is logged and leaves passed false, so the
			// failure page is shown.
			passed = uid != -1 && password != null && password.equals(um.getPassword(uid));
		} catch (Exception ex) {
			log.error(ex);
		}
		if (!passed) {
			mHtml.append("<html>\n");
			mHtml.append("<head><title>登陆失败</title></head>\n");
			mHtml.append("<body bgcolor=\"#ffffff\">\n");
			mHtml.append("<p>用户名或密码错误，请重新登陆。</p>\n");
			mHtml.append("<A HREF=\"login\">登陆</A><BR>\n");
			mHtml.append("</body></html>\n");
			return mHtml.toString();
		}

		HttpSession session = request.getSession();
		StringBuffer tmpBuffer = new StringBuffer(userName);

		// The stored value is the name with the suffix Passed, e.g. user admin gives adminPassed,
		// and its type is StringBuffer, not String.
		session.setAttribute("userNamePassed", tmpBuffer.append("Passed"));

		mHtml.append("<html>\n");
		mHtml.append("<head><title>欢迎</title></head>\n");
		mHtml.append("<body bgcolor=\"#ffffff\">\n");
		mHtml.append("<H1>欢迎使用Web服务管理控制界面!</H1>\n");
		mHtml.append("<p>您的个人信息：</p><PRE>\n");
		mHtml.append("<p>用户名:</p>" + escapeHtml(userName) + "\n");
		mHtml.append("<p>密码:  </p>" + escapeHtml(password) + "<BR>\n");
		mHtml.append("<A HREF=\"serverinfo\">获取服务器信息</A>\n");
		mHtml.append("</PRE></body></html>\n");

		return mHtml.toString();
	}

	/**
	 * Escapes HTML special characters so request values are shown as text.
	 */
	private static String escapeHtml(String text) {
		// String.valueOf turns a null argument into the text null, so the loop never sees null;
		// e.g. a<b comes out as a&lt;b.
		String value = String.valueOf(text);
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&' :
					escaped.append("&amp;");
					break;
				case '<' :
					escaped.append("&lt;");
					break;
				case '>' :
					escaped.append("&gt;");
					break;
				case '"' :
					escaped.append("&quot;");
					break;
				case '\'' :
					escaped.append("&#39;");
					break;
				default :
					escaped.append(c);
			}
		}
		return escaped.toString();
	}

}
