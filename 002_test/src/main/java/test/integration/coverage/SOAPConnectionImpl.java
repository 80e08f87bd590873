/*
 * Passes a SOAP request to a servlet in the same JVM instead of sending it over a network. The
 * request is serialized into a stub servlet request and handed to the servlet's doPost. The reply
 * is then rebuilt from the bytes and MIME headers that the stub response holds. setACTSoapServlet
 * must be called before call, because the servlet field starts out null and call uses it without a
 * check. Both the request and the response are printed to standard output as they pass through.
 */
package test.integration.coverage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.message.MessageFactoryImpl;
import org.beltavex.soap.server.transport.http.HttpServletRequestImpl;
import org.beltavex.soap.server.transport.http.HttpServletResponseImpl;
import org.beltavex.soap.server.transport.http.ACTSoapServlet;

public class SOAPConnectionImpl extends SOAPConnection {
	/**
	 * Set only through setACTSoapServlet, and the same servlet serves every later call.
	 */
	private ACTSoapServlet actSoapServlet = null;
	
	public SOAPMessage call(SOAPMessage request, Object endpoint)
			throws SOAPException {
		HttpServletRequest httpServletRequest = new HttpServletRequestImpl();
		HttpServletResponse httpServletResponse = new HttpServletResponseImpl();

		//获取URL
		URL url = null;
		// Only a String or a URL is accepted. A null endpoint fails both instanceof tests and so
		// gets the SOAPException.
		if (endpoint instanceof String) {
			try {
				url = new URL((String)endpoint);
			} catch(MalformedURLException e) {
				System.out.println(e.getMessage());
			}
		} else if (endpoint instanceof URL){
			url = (URL)endpoint;
		} else {
			throw new SOAPException("invalid endpoint type!");
		}

		//设置服务路径，如：/ActServer
		((HttpServletRequestImpl)httpServletRequest).setPathInfo(url.getPath());

		//设置请求消息的MIME头信息
		((HttpServletRequestImpl)httpServletRequest).setMimeHeaders(request.getMimeHeaders());

		//设置请求消息内容
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// The request is written to the buffer first, and that buffer becomes the servlet's
			// input. The console copy is only for display.
			request.writeTo(bos);
			
			System.out.println(">>> RequestMessage >>>");
			request.writeTo(System.out);
			System.out.println("<<< RequestMessage <<<");
		} catch(IOException ex) {
			throw new SOAPException(ex);
		}
		((HttpServletRequestImpl)httpServletRequest).setMessageContent(bos.toByteArray());
		
		//调用SOAP服务器，将请求消息提交过去，并返回响应消息
		try {
			// The servlet writes its reply into the stub response, which is read back below.
			// IOException and ServletException are both wrapped as SOAPException.
			actSoapServlet.doPost(httpServletRequest, httpServletResponse);
		} catch(IOException ex) {
			throw new SOAPException(ex);
		} catch(ServletException ex) {
			throw new SOAPException(ex);
		}

		//构造SOAP响应消息，并返回
		byte[] responseContent = ((HttpServletResponseImpl)httpServletResponse).getMessageContent();
		InputStream resStream = new ByteArrayInputStream(responseContent);
		MimeHeaders headers = ((HttpServletResponseImpl)httpServletResponse).getMimeHeaders();
		
		SOAPMessage resMsg = null;
		try {
			// The headers go in with the body so the factory can use MIME headers from the
			// servlet's response, such as the content type, when it parses the bytes.
			resMsg = MessageFactoryImpl.newInstance().createMessage(headers, resStream);
			
			System.out.println(">>> ResponsetMessage >>>");
			resMsg.writeTo(System.out);
			System.out.println("<<< ResponsetMessage <<<");
		} catch(IOException ex) {
			throw new SOAPException(ex);
		}

		return resMsg;
	}

	/**
	 * No connection or stream is held between calls, so there is nothing to release.
	 */
	public void close() throws SOAPException {

	}

	public void setACTSoapServlet(ACTSoapServlet servlet) {
		actSoapServlet = servlet;
	}
}
