package org.beltavex.soap.server.management.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet for the management console. GET shows the menu or a login notice; POST dispatches on the
 * "select" request parameter.
 */
public class ServerInfo extends HttpServlet {

    /**
     * Constructor of the object.
     */
    public ServerInfo() {
        super();
    }

    /**
     * Destruction of the servlet. <br>
     */
    public void destroy() {
    }

    /*
     * The doGet method of the servlet.
     * <br>
     *
     * This method is called when a form has its tag value method equals to get.
     *
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     * @exception ServletException if an error occurred
     * @exception IOException if an error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Clears any buffered output and headers before the content type is set and the stream is
        // taken.
        response.reset();

        // Set the MIME type for the response message
        response.setContentType(CONTENT_TYPE);
        // Get an output stream to write the response message into
        OutputStream out = response.getOutputStream();
        // set a String for the return message
        String retString = "";

        retString = identifyUsers(request);

        // Encoded as GBK to match the charset in CONTENT_TYPE; changing one without the other
        // garbles the Chinese text.
        out.write(retString.getBytes("GBK"));
    }


    /**
     * The doPost method of the servlet. <br>
     *
     * This method is called when a form has its tag value method equals to post.
     *
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     * @exception ServletException if an error occurred
     * @exception IOException if an error occurred
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // set a String buffer for the return message
        StringBuffer retString = new StringBuffer("");

        response.reset();

        @SuppressWarnings("unused")
		String contextPath = request.getContextPath();
        // The value comes from the query strings of the forms built in identifyUsers, e.g.
        // serverinfo?select=startEngine, so the branch names must match those URLs.
        String op = request.getParameter("select");
        if (null != op) {
            if (op.equals("serviceInfo")) {
                retString.append("<html>\n");
                retString.append("<head><title>Web服务信息列表</title></head>\n");
                retString.append("<FRAMESET cols=\"20%,80%\">\n");
                // Both frames start on the same overview page.
                retString.append("<FRAME src=\"webserviceinfo?doing=displayOverview\" name=serverinfo>\n");
                retString.append("<FRAME src=\"webserviceinfo?doing=displayOverview\" name=serverinfoDetail>\n");
                retString.append("</FRAMESET>\n");
                retString.append("</html>\n");
            } else if (op.equals("serverInfo")) {
                retString = displayEngineInfo();
            } else if (op.equals("startEngine") || op.equals("stopEngine")) {
                // getSession(false) never creates a session. Only a session already holding
                // "userNamePassed" may start or stop the engine; any other caller gets the page
                // from identifyUsers.
                HttpSession session = request.getSession(false);
                if (session == null || session.getAttribute("userNamePassed") == null) {
                    retString.append(identifyUsers(request));
                } else {
                    //调用ACTSOAPEngine的同名操作，再显示引擎信息
                    try {
                        // The first registered MBeanServer is used. op is passed unchanged as the
                        // operation name, so the engine MBean must offer no-argument operations
                        // named "startEngine" and "stopEngine". Any failure here still falls
                        // through to the engine page.
                        MBeanServer server = (MBeanServer) MBeanServerFactory.findMBeanServer(null).get(0);
                        server.invoke(new ObjectName("ACT:service=ACTSOAPEngine"), op, null, null);
                    } catch (Exception e) {
                    }
                    // Built after the invoke, so the page shows the engine state that follows the
                    // operation.
                    retString = displayEngineInfo();
                }
            } else if (op.equals("deploy")) {
                retString.append("部署服务");
            } else if (op.equals("undeploy")) {
                retString.append("反部署服务");
            }
        } else {
            // It's the unusual case where there is no value
            retString.append("<html>");
            retString.append("<head><title>WebServiceInfo</title></head>");
            retString.append("<body bgcolor=\"#ffffff\">");
            retString.append(
                    "<p>" + "The servlet has received a " +
                            request.getMethod() +
                            ". This is the reply." + "</p>");
            retString.append("</body></html>");
        }

        response.setContentType(CONTENT_TYPE);
        OutputStream out = response.getOutputStream();
        // Same GBK encoding as doGet, matching CONTENT_TYPE.
        out.write(retString.toString().getBytes("GBK"));
    }

    /**
     * Initialization of the servlet. <br>
     *
     * @exception ServletException if an error occurs
     */
    public void init() throws ServletException {
    }

    /**
     * The charset here must match the getBytes encoding used in doGet and doPost.
     */
    private static final String CONTENT_TYPE = "text/html; charset=GBK";


    /**
     * Returns the console menu when the session holds "userNamePassed", otherwise a login notice.
     * getSession() creates a session if none exists, so a first visit leaves a new,
     * unauthenticated session behind.
     */
    private String identifyUsers(HttpServletRequest request) {
        // set a String buffer for the return message
        StringBuffer retString = new StringBuffer("");

        String contextPath = request.getContextPath();
        HttpSession session = request.getSession();
        Object userNamePassed = null;
        if (session != null) {
            userNamePassed = session.getAttribute("userNamePassed");
        }
        // authenticated,display the system home page:display all links
        if (session != null && userNamePassed != null) {
            retString.append("<html>\n");
            retString.append("<head><title>Welcome!</title></head>\n");
            retString.append("<body bgcolor=\"#ffffff\">\n");
            retString.append("<p>欢迎使用Web服务控制管理器！</p>\n" +
                    "<p>请选择您要进行的操作：</p>\n");
            // These forms post back to this servlet. Each select value must match a branch in
            // doPost.
            retString.append("<FORM ACTION=\"serverinfo?select=serviceInfo\" METHOD=POST>\n");
            retString.append("<INPUT TYPE=submit VALUE=\" 查看Web服务信息\">\n");
            retString.append("</FORM>\n");
            retString.append("<FORM ACTION=\"serverinfo?select=serverInfo\" METHOD=POST>\n");
            retString.append("<INPUT TYPE=submit VALUE=\"查看服务引擎状态\">\n");
            retString.append("</FORM>\n");
            retString.append("<FORM ACTION=\"serverinfo?select=startEngine\" METHOD=POST>\n");
            retString.append("<INPUT TYPE=submit VALUE=\"  开启服务引擎  \">\n");
            retString.append("</FORM>\n");
            retString.append("<FORM ACTION=\"serverinfo?select=stopEngine\" METHOD=POST>\n");
            retString.append("<INPUT TYPE=submit VALUE=\"  关闭服务引擎  \">\n");
            retString.append("</FORM>\n");
            retString.append("<a href=deployer?op=deploy>部署服务</a>\n");
            retString.append("<a href=deployer?op=undeploy>反部署服务</a>\n");
            // The installation check is reached by GET, unlike the other buttons, which post.
            retString.append("<FORM ACTION=\"installvalidator\" METHOD=GET>\n");
            retString.append("<INPUT TYPE=submit VALUE=\"  验证服务器安装完整性  \">\n");
            retString.append("</FORM>\n");
            retString.append("</body></html>\n");
        } else { // unauthenticated, display notice message
            retString.append("<html>\n");
            retString.append("<head><title>请先登陆</title></head>\n");
            retString.append("<body bgcolor=\"#ffffff\">\n");
            retString.append("<p>非法操作：未通过身份验证用户，请您先登陆。</p>\n");
            retString.append("<A HREF=\"login\">登陆</A><BR>\n");
            retString.append("</body></html>\n");
        }

        return retString.toString();
    }

    /**
     * Reads the engine MBean attributes and renders them as HTML. If a read fails, that field and
     * all later ones keep their defaults. A null string prints as "null" and a number prints as 0.
     */
    private StringBuffer displayEngineInfo() {
        StringBuffer retString = new StringBuffer("");

        // Get default MBeanServer.
        ArrayList mbservers = MBeanServerFactory.findMBeanServer(null);
        // Takes the first MBeanServer. If none is registered, get(0) throws outside any try, and
        // the exception propagates from the request.
        MBeanServer server = (MBeanServer) mbservers.get(0);
        //获取ACTSOAPEngine的ObjectName;
        ObjectName mbName = null;
        try {
            mbName = new ObjectName("ACT:service=ACTSOAPEngine");
        } catch (Exception e) {
        }
        //获取服务引擎的属性：
        String engineName = null;
        String engineDesc = null;
        int maxProcessors = 0;
        String deployDir = null;
        String workingDir = null;
        long deployerUpdateInterval = 0;
        try {
            engineName = (String) server.getAttribute(mbName, "EngineName");
            engineDesc = (String) server.getAttribute(mbName, "EngineDescription");
            // The attributes must be Integer and Long; any other type throws ClassCastException
            // inside the try, leaving the remaining fields at their defaults.
            maxProcessors = ((Integer) server.getAttribute(mbName, "MaxProcessors")).intValue();
            deployDir = (String) server.getAttribute(mbName, "DeployDir");
            workingDir = (String) server.getAttribute(mbName, "WorkingDir");
            deployerUpdateInterval = ((Long) server.getAttribute(mbName, "DeployerUpdateInterval")).longValue();
        } catch (Exception e) {
        }


        retString.append("<html>\n");
        retString.append("<head><title>Web服务信息列表</title></head>\n");
        retString.append("<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">");
        retString.append("<span><br>引擎名称:</span>");
        retString.append("<hr size=1>");
        retString.append("<p>" + engineName + "</p>");

        retString.append("<span><br>引擎信息:</span>");
        retString.append("<hr size=1>");
        retString.append("<li>引擎描述: " + engineDesc + "</li>\n");
        retString.append("<p></p>\n");
        retString.append("<li>最大并发请求数: " + maxProcessors + "</li>\n");
        retString.append("<p></p>\n");
        retString.append("<li>部署路径: " + deployDir + "</li>\n");
        retString.append("<p></p>\n");
        retString.append("<li>工作路径: " + workingDir + "</li>\n");
        retString.append("<p></p>\n");
        // The interval is shown unconverted, in milliseconds, e.g. 5000 prints as "5000 (毫秒)".
        retString.append("<li>自动部署更新间隔: " + deployerUpdateInterval + " (毫秒)</li>\n");
        retString.append("<p></p>\n");

        retString.append("</body></html>\n");

        return retString;
    }

}
