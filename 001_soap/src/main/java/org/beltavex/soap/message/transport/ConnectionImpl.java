/*
 * Sends a message by HTTP POST and turns the reply into a message. The request's MIME headers are
 * copied onto the connection, minus the hop headers. The body is read from the error stream for
 * statuses of 400 and above, so a fault sent with HTTP 500 is still parsed. The reply's headers
 * and bytes are then handed to MessageImpl. The closed flag is shared by call and close, and a
 * connection cannot be reopened.
 */
package org.beltavex.soap.message.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.message.MessageImpl;
import org.beltavex.soap.message.Utils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

/**
 * Sends a message by HTTP POST and parses the reply, a fault sent with HTTP 500 included.
 */
public class ConnectionImpl extends SOAPConnection {

    private static Log log = LogFactory.getLog(ConnectionImpl.class);

    /** Headers of the connection, not of the message, which a parsed message may still hold. */
    private static final List HOP_HEADERS = Arrays.asList(new String[] {"content-length", "host", "connection",
        "transfer-encoding", "keep-alive"});

    /**
     * Set by close. Once it is true, both call and a second close throw.
     */
    private boolean closed = false;

    /**
     * Posts the request to the endpoint (a URL or its String) with the message's MIME headers and
     * returns the reply message, or null when the reply has no content.
     */
    public SOAPMessage call(SOAPMessage request, Object endpoint) throws SOAPException {
        if (closed) {
            throw new SOAPException(Message.getMessage("saajConnectionClosed"));
        }
        if (!(endpoint instanceof URL) && !(endpoint instanceof String)) {
            throw new SOAPException(Message.getMessage("saajBadEndpoint", String.valueOf(endpoint)));
        }
        try {
            // saveChanges runs before the headers are read, so the copied MIME headers describe
            // the request as it is now. A String endpoint that is not a valid URL throws
            // MalformedURLException, which the IOException handler wraps.
            URL url = endpoint instanceof URL ? (URL) endpoint : new URL((String) endpoint);
            request.saveChanges();
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setUseCaches(false);
            MimeHeaders headers = request.getMimeHeaders();
            for (Iterator i = headers.getAllHeaders(); i.hasNext();) {
                MimeHeader h = (MimeHeader) i.next();
                // The name is lower-cased before the lookup, so "Content-Length" and
                // "content-length" are both filtered.
                if (!HOP_HEADERS.contains(h.getName().toLowerCase())) {
                    con.addRequestProperty(h.getName(), h.getValue());
                }
            }
            // Only a SOAP 1.1 envelope without a SOAPAction header gets an empty quoted one; SOAP
            // 1.2 requests are sent without it.
            if (headers.getHeader(Constants.HEADER_SOAP_ACTION) == null && Constants.URI_SOAP11_ENV.equals(
                request.getSOAPPart().getEnvelope().getNamespaceURI())) {
                con.setRequestProperty(Constants.HEADER_SOAP_ACTION, "\"\"");
            }
            OutputStream out = con.getOutputStream();
            request.writeTo(out);
            out.close();

            int status = con.getResponseCode();
            log.debug("HTTP " + status + " from " + url);
            // getErrorStream can return null, for instance when the error reply has no body; that
            // case becomes an empty array.
            InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
            byte[] data = in == null ? new byte[0] : Utils.readAll(in);
            if (in != null) {
                in.close();
            }
            String contentType = con.getContentType();
            // A body whose content type contains "xml" or starts with the multipart type skips
            // this block and is parsed. Otherwise an error status throws and an empty success
            // returns null. A non-empty success of another type falls through and is parsed
            // anyway. For example, 500 with text/html throws, while 500 with text/xml yields a
            // fault message.
            if (data.length == 0 || contentType == null || !(contentType.indexOf("xml") >= 0
                || contentType.toLowerCase().startsWith(Constants.CONTENT_TYPE_MULTIPART))) {
                if (status >= 400) {
                    throw new SOAPException(Message.getMessage("saajHttpError", String.valueOf(status),
                        con.getResponseMessage()));
                }
                if (data.length == 0) {
                    return null;
                }
            }
            MimeHeaders replyHeaders = new MimeHeaders();
            // HttpURLConnection lists the status line under a null key, and that entry is skipped.
            // Each value of a repeated header becomes its own MimeHeader.
            for (Iterator i = con.getHeaderFields().entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                if (e.getKey() != null) {
                    for (Iterator j = ((List) e.getValue()).iterator(); j.hasNext();) {
                        replyHeaders.addHeader((String) e.getKey(), (String) j.next());
                    }
                }
            }
            return new MessageImpl(replyHeaders, new ByteArrayInputStream(data));
        } catch (IOException ex) {
            throw new SOAPException(Message.getMessage("saajSendError", String.valueOf(endpoint), ex.getMessage()), ex);
        }
    }

    /**
     * Closing twice throws, the same as calling after close.
     */
    public void close() throws SOAPException {
        if (closed) {
            throw new SOAPException(Message.getMessage("saajConnectionClosed"));
        }
        closed = true;
    }
}
