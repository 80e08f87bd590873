/*
 * Converts between servlet HTTP and SAAJ messages: process copies the request headers into
 * MimeHeaders, builds the request SOAPMessage from them and the body stream, and stores headers,
 * protocol name and message in the message context; postProcess takes the context's response
 * message and writes its status, headers and serialized body to the servlet response. Both methods
 * cast the transport context to HTTPTransportContext.
 */
package org.beltavex.soap.server.transport.http;

import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.server.transport.Transport;
import org.beltavex.soap.server.transport.TransportContext;
import org.beltavex.soap.server.transport.TransportException;
import org.beltavex.soap.util.i18n.Message;

/**
 * The HTTP transport: reads the request message (headers and body) from the context's servlet
 * request, and writes the response message to its servlet response, with status 500 when the
 * response is a SOAP Fault and 200 otherwise.
 */
public class HTTPTransport implements Transport {

    public HTTPTransport() {
    }

    public void process(TransportContext transportContext, MessageContext messageContext)
            throws TransportException {
        HttpServletRequest request = ((HTTPTransportContext) transportContext).getHttpServletRequest();
        try {
            MimeHeaders headers = new MimeHeaders();
            Enumeration names = request.getHeaderNames();
            // The servlet API lets getHeaderNames return null when the container denies header
            // access; the message is then built with no headers.
            while (null != names && names.hasMoreElements()) {
                String name = (String) names.nextElement();
                if (null != headers.getHeader(name)) {
                    // a name repeated by getHeaderNames, its values are already in
                    continue;
                }
                Enumeration values = request.getHeaders(name);
                while (values.hasMoreElements()) {
                    headers.addHeader(name, (String) values.nextElement());
                }
            }
            // The Content-Type gathered above tells the SAAJ factory whether the body is a single
            // SOAP envelope or a multipart message with attachments.
            SOAPMessage requestMessage = MessageFactory.newInstance().createMessage(headers,
                    request.getInputStream());
            messageContext.setMimeHeaders(headers);
            messageContext.setTransportProtocol(transportContext.getProtocolName());
            messageContext.setRequestMessage(requestMessage);
        } catch (Exception ex) {
            throw new TransportException(Message.getMessage("ERR_readRequest", ex.toString()), ex);
        }
    }

    public void postProcess(TransportContext transportContext, MessageContext messageContext)
            throws TransportException {
        HttpServletResponse response = ((HTTPTransportContext) transportContext).getHttpServletResponse();
        SOAPMessage responseMessage = messageContext.getResponseMessage();
        try {
            // With no response message only status 200 is set and nothing is written to the body.
            if (null == responseMessage) {
                response.setStatus(HttpServletResponse.SC_OK);
                return;
            }
            // saveChanges brings the MIME headers, such as Content-Type, up to date with the
            // current content, so it has to run before those headers are copied below.
            if (responseMessage.saveRequired()) {
                responseMessage.saveChanges();
            }
            SOAPBody body = responseMessage.getSOAPBody();
            response.setStatus(body.hasFault() ? HttpServletResponse.SC_INTERNAL_SERVER_ERROR
                    : HttpServletResponse.SC_OK);
            Iterator headers = responseMessage.getMimeHeaders().getAllHeaders();
            while (headers.hasNext()) {
                MimeHeader header = (MimeHeader) headers.next();
                // Content-Type goes through setContentType so the container records it as the
                // response type; Content-Length is never copied, leaving the length to the
                // container.
                if ("Content-Type".equalsIgnoreCase(header.getName())) {
                    response.setContentType(header.getValue());
                } else if (!"Content-Length".equalsIgnoreCase(header.getName())) {
                    response.addHeader(header.getName(), header.getValue());
                }
            }
            // Status and headers are all set before the first body byte, since writing output can
            // commit the response and later header changes would be lost.
            responseMessage.writeTo(response.getOutputStream());
            response.getOutputStream().flush();
        } catch (Exception ex) {
            throw new TransportException(Message.getMessage("ERR_writeResponse", ex.toString()), ex);
        }
    }
}
