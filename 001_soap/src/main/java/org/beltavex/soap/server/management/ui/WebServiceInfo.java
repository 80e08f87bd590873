/*
 * Serves an HTML console that lists the web services a SOAP engine MBean reports as deployed,
 * shows each service's operations from its WSDL definition, renders an input form per operation,
 * and runs the operation to show its result and SOAP messages. doGet routes each request by its
 * serviceName, operationName, invokeop and doing parameters to one of four page builders. Each
 * builder returns a StringBuffer that doGet writes out as GBK bytes. The pages chain through query
 * strings: overview links lead to displayServiceInfo, its links lead to displayOperaionInfo, and
 * that form submits back with invokeop so it reaches displayOperationInvokeResult. Every WSDL
 * lookup takes the first entry of each map it reads (port types, bindings, services, ports).
 * Helpers escape text for HTML, turn form strings into typed parameter values and render nested
 * results as indented lines.
 */
package org.beltavex.soap.server.management.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.XMLType;

import org.beltavex.soap.client.Call;
import org.beltavex.soap.client.ServiceFactory;
import org.beltavex.soap.server.MessageContext;

/************************************************************************************************************
 * This Servlet displays information about the deployed Web services and lets their operations be invoked.
 ***********************************************************************************************************/
public class WebServiceInfo extends HttpServlet
{
    /**
     * The declared charset must match the encoding doGet uses for the bytes it writes. Both say
     * GBK, so changing one without the other garbles the Chinese page text.
     */
    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    /**
     * No per-servlet state is set up here. Each request looks up the MBean server again, so the
     * servlet keeps no fields besides the constant.
     */
    public void init() throws ServletException
    {

    }

    /* *******************************************************************************************************
     * 处理HTTP Get请求，显示部署的Web服务信息。
     * 
     * @param request
     *            调用请求。
     * @param response
     *            回应。
     * @throws ServletExcepton
     *             ServletExcepton。
     * @throws IOException
     *             IOException。
     * ******************************************************************************************************/
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException
    {
        // This first setting is wiped by reset() two statements later, because reset() clears
        // headers and the content type. The setting that takes effect is the one made again before
        // the output stream is opened.
        response.setContentType(CONTENT_TYPE);
        // Starts empty. If a branch throws, or doing has a value other than displayOverview, the
        // assignment never happens and this empty buffer is what gets written.
        StringBuffer retString = new StringBuffer("");
        
        // Clears anything buffered or set so far. It must run before getOutputStream is called,
        // since reset() on a committed response throws IllegalStateException.
        response.reset();


        //////////
        //
        // test for received parameter
        ////////////////////////////
        try
        {
          // Only the presence of each parameter is tested. For example, serviceName=Echo alone
          // lists operations; adding operationName=echo shows the form; adding invokeop with any
          // value, even empty, invokes it. serviceName takes precedence over doing when both are
          // present.
          if (request.getParameter("serviceName") != null) // serviceName == true
          {
            if (request.getParameter("operationName") == null) // operationName == false
            //
            // 1: serviceName == true
            // 2: operationName == false
            ////////////////////////////            
            {
                // serviceName without operationName lists the service's operations as links.
                retString = displayServiceInfo(request);
            } // end if
            else if (request.getParameter("invokeop") == null) // operation invokeop == false
            //
            // 1: serviceName == true
            // 2: operationName == true
            // 3: operation invokeop == false
            ////////////////////////////            
            {
              // serviceName and operationName without invokeop show the operation's input form.
              retString = displayOperaionInfo(request);
            } // end if else
            else // operation invokeop == true
            //
            // 1: serviceName == true
            // 2: operationName == true
            // 3: operation invokeop == true
            ////////////////////////////            
            {
              // All three parameters present run the operation with the submitted values and show
              // the outcome.
              retString = displayOperationInvokeResult(request);
            } // end else
          } // end if
          else if (request.getParameter("doing") != null) // serviceName == false && doing == true
          //
          // 1: serviceName == false
          // 2: doing == true
          ////////////////////////////            
          {
            // doing is honoured only with the exact value displayOverview. Any other value leaves
            // retString empty and yields a blank page.
            if (request.getParameter("doing").equals("displayOverview"))
            {
                retString = displayOverview(request);
            }
          } // end else if
          else 
          //
          // 1: serviceName == false
          // 2: doing == false
          ////////////////////////////            
          {
                // Fallback page when neither serviceName nor doing is given. It echoes the HTTP
                // method, which reads POST when the request arrived through doPost.
                retString.append("<html>");
                retString.append("<head><title>WebServiceInfo</title></head>");
                retString.append("<body bgcolor=\"#ffffff\">");
                retString.append("<p>The servlet has received a " + request.getMethod()
                        + ". This is the reply.</p>");
                retString.append("</body></html>");
          } // end else
        } // end try
        catch (Exception e)
        {
          // nothing to do
        } // end catch

        
        // Applied again after reset() so the header is present before the body is written through
        // the output stream.
        response.setContentType(CONTENT_TYPE);
       
        // Raw bytes go through the output stream rather than a Writer, so the encoding is fixed by
        // the getBytes call below and not by the container's character handling.
        OutputStream out = response.getOutputStream();
        // The whole page is encoded as GBK to match CONTENT_TYPE.
        out.write(retString.toString().getBytes("GBK"));


    } // end method doGet(HttpServletRequest, HttpServletResponse)

    /**
     * POST requests are routed by the same parameters as GET. The form built in
     * displayOperaionInfo submits with GET, but a POST of the same fields reaches the same page.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException
    {
        doGet(request, response);
    }

    /**
     * The servlet holds no resources, so there is nothing to release.
     */
    public void destroy()
    {
        //nothing to do
    }

    /* *******************************************************************************************************
     * 显示当前部署的所有Web服务。
     * 
     * @param request
     *            调用请求。
     * @return 返回HTML文本。
     * @throws Exception
     *             Exception。
     * ******************************************************************************************************/
    private StringBuffer displayOverview(HttpServletRequest request) throws Exception
    {
      // Builds the overview page: one link per deployed service name, each opening in the window
      // or frame named serverinfoDetail.
      StringBuffer retString = new StringBuffer("");
      // findMBeanServer(null) returns every MBean server registered in this JVM. Index 0 is used,
      // so the engine MBean is expected in the first one; an empty list throws
      // IndexOutOfBoundsException, which doGet turns into an empty page.
      MBeanServer server = ( MBeanServer ) MBeanServerFactory.findMBeanServer( null ).get( 0 );
      ObjectName mbName = null;
      HashMap services = null;
      request.getContextPath();
      
      // return html source
      retString.append("<html>\n");
      retString.append("<head><title>已部署Web服务列表</title></head>\n");
      retString.append("<BODY>\n");
      
      // The catch only rethrows, so an unknown MBean or missing attribute propagates to doGet.
      // There it is caught and the empty initial buffer is written.
      try
      {
        //
        // get ACT Server's deployed services
        ///////
        mbName = new ObjectName("ACT:service=ACTSOAPEngine");
        // Reads the engine MBean's DeployedWebServices attribute as a HashMap. Only its keys, the
        // service names, are used; a null result makes keySet() below throw.
        services = ( HashMap ) server.getAttribute( mbName, "DeployedWebServices" );
      } // end try
      catch ( Exception ex )
      {
        throw ex;
      } // end catch
      
      //
      // traverse all services
      ///////
      Iterator serviceNames = services.keySet().iterator();
      // Services appear in HashMap iteration order, which is not sorted.
      while ( serviceNames.hasNext() ) {
          // Keys are cast to String, so a non-String key throws ClassCastException and the page is
          // lost.
          String serviceName = ( String ) serviceNames.next();
          retString.append("<li>\n");
          retString.append("<font color=\"#225268\"><b><span>\n");
          // escapeHtml also escapes quotes, so the name cannot close the href attribute early.
          // TARGET sends the service page to a named frame or window, so this list is meant to sit
          // beside a detail pane.
          retString.append("<A HREF=\"webserviceinfo?serviceName=" + escapeHtml( serviceName )
                  + "\" TARGET=serverinfoDetail>" + escapeHtml( serviceName )
                  + "</A><BR>\n" );
          retString.append("</span> </b> </font>\n");
          retString.append("<p></p>\n");
          retString.append("</li>\n");
      } // end while
      // Closing tags complete the page that doGet writes as is.
      retString.append("</BODY>\n");
      retString.append("</html>\n");
      
      return retString;
    } // end method displayOverview(HttpServletRequest)

    /* *******************************************************************************************************
     * 显示指定Web服务的信息：服务所支持的远程操作列表。
     * 
     * @param request
     *            调用请求。
     * @return 返回HTML文本。
     * @throws Exception
     *             Exception。
     * ******************************************************************************************************/
    private StringBuffer displayServiceInfo(HttpServletRequest request) throws Exception
    {
    	Definition def = null;
		ObjectName mbName = null;
		StringBuffer retString = new StringBuffer("");
        // doGet routes here only when serviceName is non-null, so the title and links below always
        // have a name.
        String serviceName = ( String ) request.getParameter( "serviceName" );
        MBeanServer server = ( MBeanServer ) MBeanServerFactory.findMBeanServer( null ).get( 0 );
        request.getContextPath();
        
        // return html source
        
        retString.append("<html>\n");
        // The service name is escaped before it goes into the title, as it comes straight from the
        // query string.
        retString.append("<head><title>Web服务：" + escapeHtml( serviceName ) + "信息列表</title></head>\n");
        retString.append("<BODY>\n");
        retString.append("<span><br>本服务支持以下操作:</span>");
        retString.append("<hr size=1>");

        try
        {
          //
          // get the WSDL definition of this Web Service
          ///////
          mbName = new ObjectName( "ACT:service=ACTSOAPEngine" );
          // Calls getWSDLDefinition(String) on the engine MBean. The signature array must name the
          // parameter type exactly as the MBean declares it, or the operation is not matched. If
          // no definition comes back, the next dereference throws and doGet sends an empty page.
          def = ( Definition ) server.invoke( mbName, "getWSDLDefinition", new Object[]{ serviceName }, new String[]{ "java.lang.String" } );
        } // end try
        catch ( Exception ex )
        {
          throw ex;
        } // end catch 

        // PortType name is unsupported, so just get the first one to find operations
        PortType porttype = ( PortType ) def.getPortTypes().values().iterator().next();
        
        //
        // traverse all operations
        ///////
        Iterator operations = porttype.getOperations().iterator();
        // Operations are listed in the order the first port type holds them. A port type with no
        // operations gives a page with only the heading.
        while ( operations.hasNext() )
        {
            Operation op = ( Operation ) operations.next();
            // Only the operation's local name is carried in the link. Later pages look it up again
            // with getOperation(name, null, null), by name alone.
            String sOperationName = op.getName();
            retString.append("<li>\n");
            retString.append("<font color=\"#225268\"><b><span>\n");

            // The ampersand is written as &amp; because the whole URL sits inside an HTML
            // attribute; the browser turns it back into a plain & when it follows the link.
            retString.append("<a href=\"webserviceinfo?serviceName="
                    + escapeHtml( serviceName ) + "&amp;operationName=" + escapeHtml( sOperationName ) + "\">"
                    + escapeHtml( sOperationName ) + "</a>\n" );
            // Each entry is a list item in bold coloured text, matching the overview's layout.
            retString.append("</span> </b> </font>\n");
            retString.append("<p></p>\n");
            retString.append("</li>\n");
        } // end while
        
        retString.append("</BODY>\n");
        retString.append("</html>\n");
        
        // Returns a full page, so doGet writes it without wrapping.
        return retString;
    } // end method displayServiceInfo(HttpServletRequest)

    /* *******************************************************************************************************
     * 显示指定Web服务的指定操作的信息。
     * 
     * @param request
     *            调用请求。
     * @return 返回HTML文本。
     * @throws Exception
     *             Exception。
     * ******************************************************************************************************/
    private StringBuffer displayOperaionInfo(HttpServletRequest request) throws Exception
    {
    	StringBuffer retString = new StringBuffer("");
        // Both names come from the query string: from links on the service page or from a typed
        // URL.
        String serviceName = ( String ) request.getParameter( "serviceName" );
        String operationName = ( String ) request.getParameter( "operationName" );
        // Uses the first MBean server, as displayOverview does.
        MBeanServer server = ( MBeanServer ) MBeanServerFactory.findMBeanServer( null ).get( 0 );
        Definition def = null;
        ObjectName mbName = null;
        
        // return html source
        
        retString.append("<html>\n");
        // The operation name is escaped before being placed in the title and heading, since it
        // comes from the URL.
        retString.append("<head><title>远程操作："
                + escapeHtml( operationName ) + "信息列表</title></head>\n");
        retString.append("<BODY>\n");
        retString.append("<span><br>远程操作：" + escapeHtml( operationName ) + "的主要信息如下</span>" );
        retString.append("<hr size=1>");

        try
        {
          //
          // get the WSDL definition of this Web Service
          ///////
          mbName = new ObjectName( "ACT:service=ACTSOAPEngine" );
          // Same MBean lookup as displayServiceInfo: the definition is fetched again on every
          // request, not cached.
          def = ( Definition ) server.invoke( mbName, "getWSDLDefinition", new Object[]{ serviceName }, new String[]{ "java.lang.String" } );
        } // end try
        catch ( Exception ex )
        {
          throw ex;
        } // end catch
        
        //
        // get the operation in the specific Web Service
        ///////
        // PortType name is unsupported, so just get the first one to find operations
        PortType porttype = ( PortType ) def.getPortTypes().values().iterator().next();
        // The operation is found by name only, with null input and output names, in the first port
        // type.
        Operation op = ( Operation ) porttype.getOperation( operationName, null, null );
        // An unknown operationName returns the standalone not-found page in place of this one; the
        // heading already put into retString is discarded.
        if( op == null )    // operation not found
        {
          // display web operation not found page
          return displayWebOperationNotFoundHtml( request, operationName );
        } // end if

        // get SOAP binding information, including style
        Binding binding = ( Binding ) def.getBindings().values().iterator().next();
        // The binding's first extensibility element is cast to SOAPBinding. If that element is of
        // another kind, the cast throws ClassCastException and doGet sends an empty page.
        SOAPBinding soapBinding = ( SOAPBinding ) binding.getExtensibilityElements().get( 0 );
        // The binding operation with the same name supplies the operation-level SOAP details. A
        // binding that lacks this operation gives null, and the next line throws.
        BindingOperation bindingOperation = binding.getBindingOperation( operationName, null, null );
        SOAPOperation soapOperation = ( SOAPOperation ) bindingOperation.getExtensibilityElements().get( 0 );
        // Operation-level style overrides binding-level style. For example, a binding style of
        // document with an operation style of rpc yields rpc. If both are null, style.equals below
        // throws NullPointerException.
        String style = soapOperation.getStyle() != null ? soapOperation.getStyle() : soapBinding.getStyle();

        // target=_blank opens the result in a new window. GET puts every field in the query
        // string, where doGet reads it.
        retString.append("<form target=\"_blank\" method=\"GET\">\n");
        // The hidden serviceName and operationName fields make the submit route back to this
        // service and operation. escapeHtml keeps quotes in the values from breaking the
        // attribute.
        retString.append("<input name=\"serviceName\" type=\"hidden\" value=\""
                + escapeHtml( serviceName ) + "\">\n");
        retString.append("<input name=\"operationName\" type=\"hidden\" value=\""
                + escapeHtml( operationName ) + "\">\n");
        // A single table holds both the parameter rows (or the SOAP textarea) and the submit row
        // below.
        retString.append("<table cellspacing=\"0\" cellpadding=\"4\" frame=\"box\" bordercolor=\"#dcdcdc\" rules=\"none\" style=\"border-collapse: collapse;\">\n");
        // Only the exact string rpc selects the per-parameter form. Any other style, document
        // included, gets the raw SOAP textarea.
        if( style.equals( "rpc" ) ) //RPC
        {
          // start a new table
          // for operation information
          ///////
            Input input = op.getInput();
            // getOrderedParts(null) returns the input message's parts in their declared order.
            // displayOperationInvokeResult walks the same list, so rows here line up with call
            // parameters there.
            Message inputmessage = input.getMessage();
            List parts = inputmessage.getOrderedParts( null );
            // A null or empty part list shows the no-parameter notice, so an operation without
            // arguments can still be submitted.
            if( parts != null && parts.size() > 0 )
            {
                // has input parameters
                //  
                retString.append("<tr>\n");
                retString.append("<td class=\"frmHeader\" background=\"#dcdcdc\" style=\"color: #000000;border-right: 2px solid white; font-family: Verdana; font-size: .7em; font-weight: normal;\">参数名</td>\n");
                retString.append("<td class=\"frmHeader\" background=\"#dcdcdc\" style=\"color: #000000;border-right: 2px solid white; font-family: Verdana; font-size: .7em; font-weight: normal;\">参数类型</td>\n");
                retString.append("<td class=\"frmHeader\" background=\"#dcdcdc\" style=\"color: #000000; font-family: Verdana; font-size: .7em; font-weight: normal;\">参数值</td>\n");
                retString.append("</tr>\n");

                // get parameter
                // XXX: parameter type only support the basic data type
                //  
                for( int i = 0; i < parts.size(); i++ )
                {
                    // One row per part: name, type, and a text field for the value.
                    Part part = ( Part ) parts.get( i );
                    String sParaName = part.getName();
                    // Only the local part of the type QName is shown: xsd:int shows as int, and
                    // the namespace is dropped.
                    String sParaType = part.getTypeName().getLocalPart();
                    retString.append("<tr>\n");
                    retString.append("<td class=\"frmText\" style=\"color: #000000; font-family: Verdana; font-size: .7em; font-weight: normal;\">"
                                    + sParaName + "</td>\n");
                    retString.append("<td class=\"frmText\" style=\"color: #000000; font-family: Verdana; font-size: .7em; font-weight: normal;\">"
                                    + sParaType + "</td>\n");
                    // The field is named paraname followed by the part name, so part a gives
                    // paranamea. displayOperationInvokeResult reads req.getParameter("paraname" +
                    // name), so the prefix must match on both sides.
                    retString.append("<td><input class=\"frmInput\" type=\"text\" size=\"50\" name=\"paraname"
                                    + sParaName + "\"></td>\n");
                    retString.append("</tr>\n");
                } // end for i
            } // end if
            else
            {
                // no parameter
                //
                retString.append("<tr>\n");
                // The notice spans two cells, so the submit button in the last row stays in the
                // third column.
                retString.append("<td colspan=\"2\" class=\"frmHeader\" background=\"#dcdcdc\" style=\"color: #000000;border-right: 2px solid white; font-family: Verdana; font-size: .7em; font-weight: normal;\">这个操作没有参数。</td>\n");
                retString.append("</tr>\n");
            } // end else
        } // end if
        else //DOC
        {
            // Document style gets a free-form SOAP body in place of typed fields.
            retString.append("<tr>\n");
            retString.append("<td class=\"frmHeader\" background=\"#dcdcdc\" style=\"color: #000000;border-right: 2px solid white; font-family: Verdana; font-size: .7em; font-weight: normal;\">\n");
            retString.append("SOAP请求消息<font color=\"red\"><br>注意：仅支持UTF-8编码。<br>" +
                                                   "请将您的浏览器设为UTF-8编码。<br>\n");
            // The notice asks for UTF-8 and no XML declaration. displayOperationInvokeResult
            // re-decodes the text as UTF-8 and puts its own UTF-8 declaration in front.
            retString.append("并且不要在下面的SOAP请求消息中加入XML预处理指令(&lt;?xml version=\"1.0\" encoding=\"...\"?&gt;)。" +
                                                   "</font><br>\n");
            retString.append("详细说明请见：<a href=\"help.html\">Web SASE服务运行环境测试页面使用说明。</a>\n");
            retString.append("</td>\n");
            retString.append("</tr>\n");
            retString.append("<tr>\n");
            // The field named request is read back by displayOperationInvokeResult through
            // req.getParameter("request"); a missing field there gives the error fragment.
            retString.append("<td><textarea rows=\"10\" name=\"request\" cols=\"80\"></textarea></td>\n");
            retString.append("</tr>\n");
        } // end else
        
        // control button
        //
        retString.append("<tr>\n");
        retString.append("<td></td>\n");
        retString.append("<td></td>\n");
        // The hidden invokeop field sends the submit to the invocation branch of doGet. Only its
        // presence matters, not the value true.
        retString.append("<input name=\"invokeop\" type=\"hidden\" value=\"true\">\n");
        // The button sits in the third column, under the value fields of the rpc table.
        retString.append("<td align=\"center\"> <input type=\"submit\" value=\"调用\" class=\"button\"></td>\n");
        retString.append("</tr>\n");
        retString.append("</table>\n");
        retString.append("</form>\n");
        
        // end of report
        //
        retString.append("</BODY>\n");
        retString.append("</html>\n");
        
        // Returns the full form page.
        return retString;        
    } // end method displayOperaionInfo(HttpServletRequest)
      
    
    /* *******************************************************************************************************
     * 调用指定Web服务的指定操作并显示结果。
     * 
     * @param req
     *            调用请求。
     * @return 返回HTML文本。
     * @throws Exception
     *             Exception。
     * ******************************************************************************************************/
    private StringBuffer displayOperationInvokeResult(HttpServletRequest req) throws Exception
    {
      StringBuffer retString = new StringBuffer("");
      // Both names arrive as hidden fields written by displayOperaionInfo's form.
      String sServiceName = req.getParameter("serviceName");
      String sOperationName = req.getParameter("operationName");
      // Same first-MBean-server lookup as the other pages.
      MBeanServer server = ( MBeanServer ) MBeanServerFactory.findMBeanServer( null ).get( 0 );
      ObjectName mbName = null;
      Definition def = null;

      
      try
      {
          //
          // get the WSDL definition of this Web Service
          ///////
          mbName = new ObjectName( "ACT:service=ACTSOAPEngine" );
          // The definition is fetched fresh for each invocation, so a redeployed service is seen
          // at once.
          def = ( Definition )server.invoke( mbName, "getWSDLDefinition",
                                          new Object[]{ sServiceName },
                                          new String[]{ "java.lang.String" } );
      } // end try
      catch ( Exception ex )
      {
        throw ex;
      } // end catch 
      
      // get the operation in the specific Web Service
      ///////
      // PortType name is unsupported, so just get the first one to find operations
      PortType porttype =  ( PortType ) def.getPortTypes().values().iterator().next();

      // Same name-only lookup as displayOperaionInfo. A URL with an unknown operationName reaches
      // the not-found page before any of this page is built.
      Operation op = ( Operation ) porttype.getOperation( sOperationName, null, null );
      if( op == null )    // operation not found
      {
          // display web operation not found exception page
          //
          return displayWebOperationNotFoundHtml( req, sOperationName );
      } // end if
      
      // ready to report
      ///////
      retString.append("<html>\n");
      // The head builds the same style block and title layout that displayWebOperationNotFoundHtml
      // uses.
      retString.append("     <head>\n");
      retString.append("          <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
      // The pre rule styles the result and SOAP message blocks; unnamed1 is the class of every
      // layout table below.
      retString.append("          <style type=\"text/css\">\n");
      retString.append("          <!--\n");
      retString.append("          pre { margin-left: 30px; background-color: #e5e5cc; padding: 5px; font-family: \"Courier New\"; font-size: x-small; margin-top: -5px; border: 1px #f0f0e0 solid; }\n");
      retString.append("          .unnamed1 {  font-size: 12px; text-decoration: none; line-height: 21px; font-family: \"Arial\", \"Helvetica\", \"sans-serif\"}\n");
      retString.append("          .frmheader { color: #000000; background: #dcdcdc; font-family: \"Verdana\"; font-size: .7em; font-weight: normal; border-bottom: 1px solid #dcdcdc; padding-top: 2px; padding-bottom: 2px; }\n");
      retString.append("          .frmtext { font-family: \"Verdana\"; font-size: .7em; margin-top: 8px; margin-bottom: 0px; margin-left: 32px; }\n");
      retString.append("          -->\n");
      retString.append("          </style>\n");
      // Title reads service.operation, both escaped, because they come from the submitted form.
      retString.append("          <title>Web Operation: " + 
                                            escapeHtml( sServiceName ) + "." +
                                            escapeHtml( sOperationName ) +
                                            "</title>\n");
      retString.append("     </head>\n");
      retString.append("     <body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n");
      retString.append("          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      retString.append("            <tr>\n");
      retString.append("            </tr>\n");
      retString.append("            <tr>\n");
      // Banner row showing the service name on a coloured bar.
      retString.append("              <td colspan=\"2\" class=\"unnamed1\" valign=\"middle\" align=\"left\" height=\"25\" bgcolor=\"#13628C\"><font color=\"#FFFFFF\" size=\"5\" face=\"Arial, Helvetica, sans-serif\">&nbsp;&nbsp;&nbsp;&nbsp;<font size=\"4\">" + 
                                            escapeHtml( sServiceName ) + 
                                            "</font></font></td>\n");
      retString.append("            </tr>\n");
      retString.append("          </table>\n");
      retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
      retString.append("            <tr>\n");
      retString.append("              <td><br>\n");
      // The operation name is the page heading.
      retString.append("                <h2><span><font size=\"3\">" + 
                                              escapeHtml( sOperationName ) + 
                                              "</font></span></h2>\n");
      retString.append("                <p></p>\n");
      retString.append("              </td>\n");
      retString.append("            </tr>\n");
      retString.append("          </table>\n");

      // get the SOAP binding information, including the style
      //
      Binding binding = ( Binding ) def.getBindings().values().iterator().next();
      // Same style resolution as displayOperaionInfo: the first binding, the first extensibility
      // element as SOAPBinding, and the operation style over the binding style.
      SOAPBinding soapBinding = ( SOAPBinding ) binding.getExtensibilityElements().get( 0 );
      BindingOperation bindingOperation = binding.getBindingOperation( sOperationName, null, null );
      SOAPOperation soapOperation = ( SOAPOperation ) bindingOperation.getExtensibilityElements().get( 0 );
      // A null result from both levels makes sStyle.equals below throw, and the exception leaves
      // this method for doGet.
      String sStyle = soapOperation.getStyle() != null ? soapOperation.getStyle() : soapBinding.getStyle();

      // prepare to get parameter information and result
      if( sStyle.equals( "rpc" ) ) // RPC SOAP message mode
      {
          // The parameter table is kept in its own buffer so it can still be shown when the call
          // throws. The catch below leaves it intact, and the error section follows it.
          StringBuffer sParaTable = new StringBuffer("");
          
          // These four stay null unless set. Each later section is printed only when its value is
          // non-null, so a failure before invoke shows just the parameters and the error.
          String sResult = null;
          String sError  = null;
          String requestMessage  = null;
          String responseMessage = null;

          // NOTICE:
          // if you use another implementation, fix the following
          // class names and property names.
          ///////
          System.setProperty( "javax.xml.rpc.ServiceFactory",
                              "org.beltavex.soap.client.ServiceFactory" );
          // System properties are JVM-wide, so these factory settings also apply to any other code
          // in the process that looks these factories up by property.
          System.setProperty( "javax.xml.soap.SOAPConnectionFactory",
                              "org.beltavex.soap.message.transport.ConnectionFactoryImpl" );
          System.setProperty( "javax.xml.soap.MessageFactory",
                              "org.beltavex.soap.message.MessageFactoryImpl" );
          try
          {
              // Service and call are created with empty QNames. The call is then given its
              // endpoint and operation name explicitly below.
              Service service = ServiceFactory.newInstance().createService( new QName( "" ) );
              // The cast to the engine's own Call type is needed for getMessageContext, used after
              // invoke to capture the SOAP messages.
              Call call = ( Call ) service.createCall( new QName( "" ) );
              // 从Definition中取目标端点
              javax.wsdl.Service srv = ( javax.wsdl.Service ) def.getServices().values().iterator().next();
              // The first service's first port is used, so a service with several ports always
              // targets whichever the map yields first.
              Port port = ( Port ) srv.getPorts().values().iterator().next();
              // The port's first extensibility element is taken as its SOAP address; its location
              // URI becomes the call's endpoint.
              SOAPAddress address = ( SOAPAddress ) port.getExtensibilityElements().iterator().next();
              String accessPoint = address.getLocationURI();
              call.setTargetEndpointAddress( accessPoint );
              // The operation QName has only a local part and no namespace.
              call.setOperationName( new QName( sOperationName ) );
              // Values are added in the same order as the addParameter calls, so index i of
              // paramValues matches the i-th declared parameter.
              Vector paramValues = new Vector();
              // The parts are those of the binding operation's abstract operation, the same
              // ordered list displayOperaionInfo used to build the form fields.
              List requestParts = bindingOperation.getOperation().getInput().getMessage().getOrderedParts( null );
              if( requestParts != null && requestParts.size() > 0 ) // 需要提供参数
              {
                  sParaTable.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
                  sParaTable.append("            <tr>\n");
                  sParaTable.append("              <td>\n");
                  sParaTable.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">输入参数<br></font></b></font></span></p>\n");
                  sParaTable.append("              </td>\n");
                  sParaTable.append("            </tr>\n");
                  sParaTable.append("          </table>\n");
                  sParaTable.append("          <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
                  sParaTable.append("            <tr>\n");
                  sParaTable.append("              <td>\n");
                  sParaTable.append("                <table style=\"BORDER-COLLAPSE: collapse\" bordercolor=\"#dcdcdc\" cellspacing=\"1\" rules=\"none\" frame=\"box\" bgcolor=\"#CCCCCC\">\n");
                  sParaTable.append("                  <tbody>\n");
                  sParaTable.append("                    <tr>\n");
                  sParaTable.append("                      <td class=frmHeader\n");
                  sParaTable.append("                        style=\"BORDER-RIGHT: white 2px solid; FONT-WEIGHT: normal; FONT-SIZE: 0.7em; COLOR: #000000; FONT-FAMILY: Verdana\" \n");
                  sParaTable.append("                        bgcolor=\"#CCCCCC\"><span>参数名</span></td>\n");
                  sParaTable.append("                      <td class=frmHeader \n");
                  sParaTable.append("                        style=\"BORDER-RIGHT: white 2px solid; FONT-WEIGHT: normal; FONT-SIZE: 0.7em; COLOR: #000000; FONT-FAMILY: Verdana\" \n");
                  sParaTable.append("                        bgcolor=\"#CCCCCC\"><span>参数值</span></td>\n");
                  sParaTable.append("                    </tr>\n");
                  // Set when any parameter fails. The loop still runs to the end, so every row,
                  // good or bad, appears in the table.
                  boolean paramsError = false;
                  for( int i = 0; i < requestParts.size(); i++ ) // 处理所有参数
                  {
                      // 从请求中提取参数
                      Part  requestPart = ( Part ) requestParts.get( i );
                      String name = requestPart.getName();
                      // A missing form field gives null. For string types getParaValue passes the
                      // null through; for numeric types it fails as IllegalNumberFormat.
                      String value = req.getParameter( "paraname" + name );
                      if( value != null )
                          value = new String( value.getBytes( "ISO-8859-1" ), "UTF-8" );
                      // Encoded for display only. A null value encodes to null, which string
                      // concatenation prints as the word null in the cell.
                      String encodedName  = getHtmlEncodedString( name );
                      String encodedVelue = getHtmlEncodedString( value );
                      String encodedError = null;
                      try
                      {
                          // The part's type QName is registered as the parameter type. If this or
                          // the conversion below throws, the row turns red with the exception
                          // message and paramsError is set.
                          call.addParameter( name, requestPart.getTypeName(), ParameterMode.IN );
                          // getParaValue converts the text to the wrapper for that schema type.
                          // For example, "12" for xsd:int becomes Integer 12, while "abc" fails
                          // with IllegalNumberFormat.
                          paramValues.add( getParaValue( value, requestPart.getTypeName() ) );
                      } // end try
                      catch ( Exception ex )
                      {
                          encodedName  = "<font color=\"red\">" + encodedName  + "</font>";
                          encodedVelue = "<font color=\"red\">" + encodedVelue + "</font>";
                          encodedError = "<font color=\"red\">" + getHtmlEncodedString( ex.getMessage() ) + "</font>";
                          paramsError = true;
                      } // end catch
                      sParaTable.append("                    <tr bgcolor=\"#FFFFFF\">\n");
                      sParaTable.append("                      <td class=\"frmText\" style=\"FONT-WEIGHT: normal; FONT-SIZE: 0.7em; COLOR: #000000; FONT-FAMILY: Verdana\"><span>" + encodedName  + "</span></td>\n");
                      sParaTable.append("                      <td class=\"frmText\" style=\"FONT-WEIGHT: normal; FONT-SIZE: 0.7em; COLOR: #000000; FONT-FAMILY: Verdana\"><span>" + encodedVelue + "</span></td>\n");
                      // The third cell appears only on failed rows, holding the red error text.
                      if( encodedError != null )
                          sParaTable.append("                      <td class=\"frmText\" style=\"FONT-WEIGHT: normal; FONT-SIZE: 0.7em; COLOR: #000000; FONT-FAMILY: Verdana\">" + encodedError + "</td>\n");
                      sParaTable.append("                    </tr>\n");
                  } // end for
                  // The table is closed before the error check so sParaTable is complete when it
                  // is shown.
                  sParaTable.append("                  </tbody>\n");
                  sParaTable.append("                </table>\n");
                  sParaTable.append("              </td>\n");
                  sParaTable.append("            </tr>\n");
                  sParaTable.append("          </table>\n");
                  // Thrown after the whole table is built. The outer catch turns the message into
                  // the red error section, and invoke is never reached.
                  if( paramsError )
                      throw new IllegalArgumentException( org.beltavex.soap.util.i18n.Message.getMessage( "ERR_Servlet_paramProErr" ) );
              } // end if
              else
              {
                  // The no-input notice replaces the table when the message has no parts.
                  sParaTable.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
                  sParaTable.append("            <tr>\n");
                  sParaTable.append("              <td>\n");
                  sParaTable.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">没有输入参数<br></font></b></font></span></p>\n");
                  sParaTable.append("              </td>\n");
                  sParaTable.append("            </tr>\n");
                  sParaTable.append("          </table>\n");
              } // end else
              // 处理响应消息
              List responseParts = bindingOperation.getOperation().getOutput().getMessage().getOrderedParts( null );
              // Only the first output part is used as the return value; its type QName becomes the
              // call's return type.
              if( responseParts != null && responseParts.size() > 0 ) // 有返回值
              {
                  Part responsePart = ( Part ) responseParts.get( 0 );
                  call.setReturnType( responsePart.getTypeName() );
                  // Arguments go in the order paramValues was filled, matching the addParameter
                  // order.
                  Object result = call.invoke( paramValues.toArray() );
                  // Depth 0 means no indentation. An int[] {4, 7} renders as a gray [Array of int]
                  // line, then [0] = 4 and [1] = 7 on separate lines.
                  sResult = getArrayValue( result, 0 ).toString();
              } // end if
              else
              {
                  // With no declared output the call is still made, but sResult stays null and no
                  // result section is shown.
                  call.invoke( paramValues.toArray() );
              } // end else

              // After invoke, the call's message context holds both messages. One stream is
              // reused, reset between the two writes, so each message is captured on its own.
              // toString() decodes with the platform default charset.
              ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
              call.getMessageContext().getRequestMessage().writeTo( tmpStream );
              requestMessage = tmpStream.toString();
              // Encoded for pre: spaces become &nbsp;, newlines become <br>, and markup characters
              // are escaped.
              requestMessage = getHtmlEncodedString( requestMessage );
              tmpStream.reset();
              call.getMessageContext().getResponseMessage().writeTo( tmpStream );
              responseMessage = tmpStream.toString();
              responseMessage = getHtmlEncodedString( responseMessage );

          } // end try
          catch ( Exception ex )
          {
              sResult = null;
              // ex.getMessage() may be null. getHtmlEncodedString then returns null, and the error
              // block shows the word null.
              sError = "<font color=\"red\">" + getHtmlEncodedString( ex.getMessage() ) + "</font>";
          } // end catch
          // The parameter table is shown whether the call succeeded or not.
          retString.append( sParaTable );
          retString.append("          <p></p>\n");
          if( sResult != null )
          {
              retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
              retString.append("            <tr>\n");
              retString.append("              <td>\n");
              retString.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">返回结果<br></font></b></font></span></p>\n");
              retString.append("              </td>\n");
              retString.append("            </tr>\n");
              retString.append("          </table>\n");
              // sResult is HTML already built by getArrayValue, so it is inserted as is.
              retString.append("          <p><pre>" + sResult + "</pre></p>\n");
          } // end if
          if( sError != null )
          {
              retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
              retString.append("            <tr>\n");
              retString.append("              <td>\n");
              retString.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\"><font color=\"red\">错误</font><br></font></b></font></span></p>\n");
              retString.append("              </td>\n");
              retString.append("            </tr>\n");
              retString.append("          </table>\n");
              retString.append("          <p><pre>" + sError + "</pre></p>\n");
          } // end if 
          // The captured messages exist only when invoke and both writeTo calls succeeded.
          if( requestMessage != null ) // 有请求消息
          {
              retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
              retString.append("            <tr>\n");
              retString.append("              <td>\n");
              retString.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">SOAP请求消息<br></font></b></font></span></p>\n");
              retString.append("              </td>\n");
              retString.append("            </tr>\n");
              retString.append("          </table>\n");
              retString.append("          <p><pre>" + requestMessage + "</pre></p>\n");
          } // end if
          if( responseMessage != null ) // 有响应消息
          {
              retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
              retString.append("            <tr>\n");
              retString.append("              <td>\n");
              retString.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">SOAP响应消息<br></font></b></font></span></p>\n");
              retString.append("              </td>\n");
              retString.append("            </tr>\n");
              retString.append("          </table>\n");
              retString.append("          <p><pre>" + responseMessage + "</pre></p>\n");
          } // end if
      } // end if
      else // Document SOAP message mode
      {
          // Document style expects the whole SOAP message in the request field written by
          // displayOperaionInfo's textarea.
          String sRequestSOAP = req.getParameter( "request" );
          if( sRequestSOAP == null )
          {
              // A missing request field gives an error fragment. The page header and footer still
              // wrap it.
              retString.append( getWebserviceErrorPage( sOperationName, "SOAP请求消息为空." ) );
          } // end if
          else
          {
              //
              // create a web service invocation context
              ///////
              MessageContext reqIvkCtx = new MessageContext();
              
              // The user's text carries no declaration, as the help notice asks, so a UTF-8
              // declaration is put in front of it.
              sRequestSOAP = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + sRequestSOAP;
              reqIvkCtx.setProperty( "senderIP",      req.getRemoteAddr() );
              reqIvkCtx.setTransportProtocol( req.getProtocol() );
              reqIvkCtx.setProperty( "serviceName", sServiceName );

              String sResponseSOAP = "";
              //
              // source -> html
              ///////
              sRequestSOAP = getHtmlEncodedString( getUTF8String( sRequestSOAP ) );
              retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
              retString.append("            <tr>\n");
              retString.append("              <td>\n");
              retString.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">SOAP请求消息<br></font></b></font></span></p>\n");
              retString.append("              </td>\n");
              retString.append("            </tr>\n");
              retString.append("          </table>\n");
              // The request is shown exactly as encoded above, declaration included.
              retString.append("          <p><pre>" + sRequestSOAP + "</pre></p>\n");

              
              //
              // source -> html
              ///////
              sResponseSOAP = getHtmlEncodedString( sResponseSOAP );
              retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
              retString.append("            <tr>\n");
              retString.append("              <td>\n");
              retString.append("                <p><span><font face=\"Times New Roman, Times, serif\"><b><font size=\"2\" face=\"Georgia, Times New Roman, Times, serif\">SOAP响应消息<br></font></b></font></span></p>\n");
              retString.append("              </td>\n");
              retString.append("            </tr>\n");
              retString.append("          </table>\n");
              retString.append("          <p><pre>" +
                                       sResponseSOAP +
                                       "</pre></p>\n");
          } // end else
      } // end else
      
      // end of report
      //
      retString.append("          <p></p>\n");
      // Footer table closes the report; it is shared by the RPC and document paths.
      retString.append("          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
      retString.append("            <tr>\n");
      retString.append("              <td>\n");
      retString.append("                <hr size=\"1\" width=\"100%\" align=\"center\">\n");
      retString.append("                <div align=\"center\"><span class=\"unnamed1\">版权所有 (C) 示例机构 1999-2004 </span></div>\n");
      retString.append("              </td>\n");
      retString.append("            </tr>\n");
      retString.append("          </table>\n");
      retString.append("     </body>\n");
      retString.append("</html>\n");
      
      return retString;
    } // end 

    
    /**
     * Returns a standalone full page, not a fragment, so callers return it in place of the page
     * they had started. Both names pass through getHtmlEncodedString, which escapes markup
     * characters but not quotes; here they appear only in text and the title, not in attributes.
     */
    private StringBuffer displayWebOperationNotFoundHtml( HttpServletRequest req, String sOperationName )
    {
      StringBuffer retString = new StringBuffer("");
      // serviceName is non-null here, because doGet reaches this path only when it is present.
      String sServiceName = getHtmlEncodedString( req.getParameter("serviceName") );
      sOperationName = getHtmlEncodedString( sOperationName );

      // return html source
      ///////
      retString.append("<html>\n");
      retString.append("     <head>\n");
      retString.append("          <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
      retString.append("          <style type=\"text/css\">\n");
      retString.append("          <!--\n");
      retString.append("          pre { margin-left: 30px; background-color: #e5e5cc; padding: 5px; font-family: \"Courier New\"; font-size: x-small; margin-top: -5px; border: 1px #f0f0e0 solid; }\n");
      retString.append("          .unnamed1 {  font-size: 12px; text-decoration: none; line-height: 21px; font-family: \"Arial\", \"Helvetica\", \"sans-serif\"}\n");
      retString.append("          .frmheader { color: #000000; background: #dcdcdc; font-family: \"Verdana\"; font-size: .7em; font-weight: normal; border-bottom: 1px solid #dcdcdc; padding-top: 2px; padding-bottom: 2px; }\n");
      retString.append("          .frmtext { font-family: \"Verdana\"; font-size: .7em; margin-top: 8px; margin-bottom: 0px; margin-left: 32px; }\n");
      retString.append("          -->\n");
      retString.append("          </style>\n");
      retString.append("          <title>Web Operation: " +
                                    sServiceName + "." + sOperationName +
                                    "</title>\n");
      retString.append("     </head>\n");
      retString.append("     <body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n");
      retString.append("          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      retString.append("            <tr>\n");
      // Image paths are relative, so they resolve against the directory of the servlet's URL.
      retString.append("              <td background=\"image/photo2.jpg\" height=\"91\" align=\"left\" valign=\"top\"><img src=\"image/photo1.jpg\" width=\"501\" height=\"91\"></td>\n");
      retString.append("              <td background=\"image/photo2.jpg\" height=\"91\" align=\"right\" valign=\"top\"><img src=\"image/photo3.gif\" width=\"215\" height=\"91\"></td>\n");
      retString.append("            </tr>\n");
      retString.append("            <tr>\n");
      retString.append("              <td colspan=\"2\" class=\"unnamed1\" valign=\"middle\" align=\"left\" height=\"25\" bgcolor=\"#13628C\"><font color=\"#FFFFFF\" size=\"5\" face=\"Arial, Helvetica, sans-serif\">&nbsp;&nbsp;&nbsp;&nbsp;<font size=\"4\">" + 
                                            sServiceName + 
                                            "</font></font></td>\n");
      retString.append("            </tr>\n");
      retString.append("          </table>\n");
      retString.append("          <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
      retString.append("            <tr>\n");
      retString.append("              <td><br>\n");
      retString.append("                <h2><span><font size=\"3\">操作不存在</font></span></h2>\n");
      // The body names the service and the missing operation, both already encoded above.
      retString.append("                Web Service '" + sServiceName + "' 中没有名为 '" + sOperationName + "' 的操作。\n");
      retString.append("                <p></p>\n");
      retString.append("              </td>\n");
      retString.append("            </tr>\n");
      retString.append("          </table>\n");
      retString.append("          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" class=\"unnamed1\">\n");
      retString.append("            <tr> \n");
      retString.append("              <td> \n");
      retString.append("                <hr size=\"1\" width=\"100%\" align=\"center\">\n");
      retString.append("                <div align=\"center\"><span class=\"unnamed1\">版权所有 (C) 示例机构 1999-2004 </span></div>\n");
      retString.append("              </td>\n");
      retString.append("            </tr>\n");
      retString.append("          </table>\n");
      retString.append("     </body>\n");
      retString.append("</html>\n");
      
      // Returns the whole page, which the caller hands straight back to doGet.
      return retString;
    }

    /**
     * This encodes text for display inside <pre>. Spaces become &nbsp;, CR is dropped and LF
     * becomes <br>. Quotes are left as they are, so the result is not meant for attribute values.
     * A null input returns null.
     */
    private String getHtmlEncodedString( String str )
    {
        if ( str == null)
          return null;

        // A StringReader over an in-memory string only throws once closed, so the catch below is
        // not expected to run. The writer gathers the encoded text.
        StringReader sr = new StringReader( str );
        StringWriter sw = new StringWriter();

        try {

          // Characters are read one at a time. For example, "a < b" followed by CR LF becomes
          // a&nbsp;&lt;&nbsp;b<br>: the CR is dropped and the LF becomes <br>.
          for (int c = sr.read(); c != -1; c = sr.read()) {

            switch ((char) c) {

              case '<':
                sw.write("&lt;");
                break;
              case '>':
                sw.write("&gt;");
                break;
              case '&':
                sw.write("&amp;");
                break;
              case ' ':
                sw.write("&nbsp;");
                break;
              case '\r':
              break;
              case '\n':
                sw.write("<br>");
                break;

              default:
                // write(int) emits the char itself, so quotes and non-ASCII characters pass
                // through unchanged.
                sw.write(c);
                break;
            } // switch
          } // for
        } // try
        catch ( Exception ex )
        {
          // nothing to do
        } // end catch

        return sw.toString();
    } // end method getHtmlEncodedString( String str )

    /**
     * Maps a form string to the Java wrapper matching the part's schema type; string types pass
     * through, null included. Each constructor parses with its own range, so "300" for xsd:byte
     * throws NumberFormatException and is reported as IllegalNumberFormat. Types not listed, such
     * as dates, throw the Unsupport type message.
     */
    private Object getParaValue( String value, QName type )
    throws IllegalArgumentException
    {
        try
        {
            if( type.equals( XMLType.XSD_STRING ) ||
                type.equals( XMLType.SOAP_STRING ) )
                return value;
            // xsd:integer is mapped to Integer, so values beyond the int range fail with
            // IllegalNumberFormat.
            if( type.equals( XMLType.XSD_INTEGER ) )
                return new Integer( value );
            if( type.equals( XMLType.XSD_INT ) ||
                type.equals( XMLType.SOAP_INT ) )
                return new Integer( value );
            if( type.equals( XMLType.XSD_LONG ) ||
                type.equals( XMLType.SOAP_LONG ) )
                return new Long( value );
            if( type.equals( XMLType.XSD_SHORT ) ||
                type.equals( XMLType.SOAP_SHORT ) )
                return new Short( value );
            if( type.equals( XMLType.XSD_BYTE )  ||
                type.equals( XMLType.SOAP_BYTE ) )
                return new Byte( value );
            if( type.equals( XMLType.XSD_FLOAT ) ||
                type.equals( XMLType.SOAP_FLOAT ) )
                return new Float( value );
            if( type.equals( XMLType.XSD_DOUBLE ) ||
                type.equals( XMLType.SOAP_DOUBLE ) )
                return new Double( value );
            // Boolean(String) gives true only for "true", ignoring case. Any other text, null
            // included, gives false rather than an error.
            if( type.equals( XMLType.XSD_BOOLEAN ) ||
                type.equals( XMLType.SOAP_BOOLEAN ) )
                return new Boolean( value );
            // The type's full QName string goes into the message, which the parameter row shows in
            // red.
            throw new IllegalArgumentException( "Unsupport type : " + type.toString() );
        } // end try
        catch ( NumberFormatException ex )
        {
            // The parse detail is replaced by a fixed message, shown in red in the parameter row.
            throw new IllegalArgumentException( "IllegalNumberFormat" );
        } // end catch
    } // end method getParaValue( String value, QName type )
    
    /**
     * Renders a call result as text for a pre block. null gives italic null; an ArrayList is
     * rendered as its Object[] at the same depth; arrays get a gray type line, then one [i] =
     * value line per element, indented by depth tabs; anything else is its HTML-encoded toString.
     * Object elements recurse with depth + 1, so {{"a"}} as String[][] gives the outer header, [0]
     * = , the inner header, then a tab and [0] = a.
     */
    private StringBuffer getArrayValue( Object object, int depth )
    {
        StringBuffer result = new StringBuffer("");
        if( object == null )    // null element
            result = new StringBuffer("<i>null</i>");
        else if( object instanceof ArrayList )
        {
            ArrayList rs = ( ArrayList ) object;
            // Only ArrayList is matched. A LinkedList or other List falls to the toString branch.
            result = getArrayValue( rs.toArray(), depth );
        } // end if
        else if( object.getClass().isArray() )  // array element
        {
            // The component type picks the branch and names the array in the gray header, for
            // example int or java.lang.String.
            Class type = object.getClass().getComponentType();
            result = new StringBuffer("<font color=\"gray\">[Array of " +
                                             type.getName() + "]</font>\n");
            // Primitive arrays cannot be cast to Object[], so each primitive type needs its own
            // typed cast and loop.
            if( type.isPrimitive() )
            {
                if( type.equals( int.class ) )
                {
                    int[] rs = ( int[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        // depth tabs indent each element line, so nested arrays step right one tab
                        // per level.
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" + String.valueOf( i ) +
                                    "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end if
                else if( type.equals( short.class ) )
                {
                    short[] rs = ( short[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" +
                                    String.valueOf( i ) + "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
                else if( type.equals( byte.class ) )
                {
                    byte[] rs = ( byte[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" +
                                    String.valueOf( i ) + "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
                else if( type.equals( long.class ) )
                {
                    long[] rs = ( long[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" + String.valueOf( i ) + 
                                    "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
                else if( type.equals( double.class ) )
                {
                    double[] rs = ( double[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" + String.valueOf( i ) + 
                                    "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
                else if( type.equals( short.class ) )
                {
                    short[] rs = ( short[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" + String.valueOf( i ) + 
                                    "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
                else if( type.equals( boolean.class ) )
                {
                    boolean[] rs = ( boolean[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" + String.valueOf( i ) + 
                                    "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
                else if( type.equals( char.class ) )
                {
                    char[] rs = ( char[] ) object;
                    for( int i = 0 ; i < rs.length ; i ++ )
                    {
                        if( i > 0 )
                            result.append("\n");
                        result.append( repeatString( "\t", depth ) );
                        result.append("<font color=\"gray\">[" + String.valueOf( i ) + 
                                    "] = </font>");
                        result.append( String.valueOf( rs[ i ] ) );
                    } // end for
                } // end else if
            } // end if
            else
            {
                // Object arrays cover String[], wrapper arrays and nested arrays; each element is
                // rendered recursively.
                Object[] rs = ( Object[] ) object;
                for( int i = 0 ; i < rs.length ; i ++ )
                {
                    if( i > 0 )
                        result.append("\n");
                    result.append( repeatString( "\t", depth ) );
                    result.append("<font color=\"gray\">[" + String.valueOf( i ) + 
                                "] = </font>");
                    // depth + 1 indents the nested array's lines one tab further than this level.
                    result.append( getArrayValue( rs[ i ], depth + 1 ) );
                } // end for
            } // end else
        } // end if
        else
        {
            // Scalar values are HTML-encoded, so spaces become &nbsp; and markup characters are
            // escaped inside the pre block.
            result.append( getHtmlEncodedString( object.toString() ) );
        } // end else
        return result;
    } // end method getArrayValue( Object object, int depth )

    /**
     * Builds only a fragment, not a full page; the caller places it between its own header and
     * footer. The operation name is escaped, but sMsg is inserted as given.
     */
    private StringBuffer getWebserviceErrorPage( String sOperationName, String sMsg )
    {
        StringBuffer sBuffer = new StringBuffer("");

        sBuffer.append("<h2>发生错误!</h2>\n");
        sBuffer.append("操作 '" + escapeHtml( sOperationName ) + "'： " + sMsg + ".\n");
        sBuffer.append("<p>&nbsp;</p><br/>\n");

        return sBuffer;
    } // end method getWebserviceErrorPage( String sOperationName, String sMsg )


    /**
     * Escapes the five characters that matter in HTML text and quoted attribute values, and keeps
     * spaces and newlines. For example, a"b becomes a&quot;b. Unlike getHtmlEncodedString, this
     * suits attribute values. null returns null.
     */
    private String escapeHtml( String str )
    {
        if( str == null )
            return null;
        // The capacity is only a starting size; the buffer grows when entities lengthen the text.
        StringBuffer sb = new StringBuffer( str.length() );
        for( int i = 0; i < str.length(); i++ )
        {
            char c = str.charAt( i );
            switch( c )
            {
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '&':  sb.append("&amp;");  break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append( c );      break;
            } // switch
        } // for
        return sb.toString();
    } // end method escapeHtml( String str )

    /**
     * Takes each char back as one ISO-8859-1 byte and decodes those bytes as UTF-8, undoing a
     * Latin-1 decoding of UTF-8 input. Returns null when the input is null or the conversion
     * throws.
     */
    private String getUTF8String(String s)
    {
        if(s == null)
            return null;
        try{ return new String(s.getBytes("ISO-8859-1"), "UTF-8");
        }
        catch(Exception ex){
            return null;
        }
    }

    /**
     * Concatenates origin repeat times: ("\t", 2) gives two tabs, and zero or a negative count
     * gives an empty string. getArrayValue uses it to indent by depth.
     */
    private String repeatString( String origin, int repeat )
    {
        if( origin == null )
            return null;
        if( repeat < 0 )
            return "";
        int i = 0;
        String result = "";
        while( i < repeat )
        {
            result = result + origin;
            i ++;
        } // end while
        return result;
    } // end method repeatString( String origin, int repeat)

} // end class WebServiceInfo
