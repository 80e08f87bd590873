/*
 * Holds a SOAP message's MIME headers, SOAP part, attachments and properties, and turns it into
 * bytes and back. The parsing constructor reads the whole stream and splits a multipart/related
 * body with readParts. It takes the root part as the envelope and the rest as attachments, and
 * picks the SOAP part class from the envelope's namespace. For a new message, getSOAPPart makes
 * the SOAP part lazily, using the version in the properties at that moment. saveChanges sets
 * Content-Type and a fixed boundary, and writeTo then writes either the envelope alone or a
 * multipart body with the envelope first.
 */
package org.beltavex.soap.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.beltavex.soap.message.ver1_1.SOAPPart1_1Impl;
import org.beltavex.soap.message.ver1_2.SOAPPart1_2Impl;
import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Document;

/**
 * A SOAP 1.1 or 1.2 message: MIME headers, the SOAP part and attachments, written as one XML
 * document or, with attachments, as multipart/related.
 */
public class MessageImpl extends SOAPMessage {

    /**
     * Line end written after each MIME header, around every delimiter and after the closing one.
     */
    private static final byte[] CRLF = {'\r', '\n'};

    /**
     * Shared by all messages; it is read and incremented only under the class lock in saveChanges.
     */
    private static int boundaryCount = 0;

    private MimeHeaders headers = new MimeHeaders();

    /**
     * Null until getSOAPPart or the parsing constructor sets it; once set, its version no longer
     * follows the properties.
     */
    private SOAPPartImpl soapPart;

    /**
     * Attachments in insertion or parse order, which is also the order writeTo writes them.
     */
    private List attachments = new ArrayList();

    private Map properties = new HashMap();

    /**
     * Made by the first saveChanges that sees attachments and reused afterwards, so the
     * Content-Type header and the body written by writeTo name the same boundary.
     */
    private String boundary;

    /**
     * A new message; its SOAP part is made when first asked for, of the SOAP version the
     * org.beltavex.soap.soap-version property names then.
     */
    public MessageImpl() {
    }

    /**
     * Parses a message: the XML of the envelope or a multipart/related body whose root part is
     * the envelope (the one named by the start parameter, else the first).
     */
    public MessageImpl(MimeHeaders mimeHeaders, InputStream in) throws IOException, SOAPException {
        for (Iterator i = mimeHeaders.getAllHeaders(); i.hasNext();) {
            MimeHeader h = (MimeHeader) i.next();
            headers.addHeader(h.getName(), h.getValue());
        }
        String contentType = getHeader(headers, Constants.HEADER_CONTENT_TYPE);
        // The whole stream is read into memory; when the body is not multipart, these bytes are
        // the envelope itself.
        byte[] data = Utils.readAll(in);
        byte[] envelope = data;
        String charset = Utils.getParameter(contentType, "charset");
        MimeHeaders rootHeaders = null;
        if (Constants.CONTENT_TYPE_MULTIPART.equals(Utils.getBaseType(contentType))) {
            String start = Utils.getParameter(contentType, "start");
            List parts = readParts(data, Utils.getParameter(contentType, "boundary"));
            // readParts returns headers and content alternately, so entry i is a part's
            // MimeHeaders and entry i + 1 its bytes.
            for (int i = 0; i < parts.size(); i += 2) {
                MimeHeaders partHeaders = (MimeHeaders) parts.get(i);
                String id = getHeader(partHeaders, Constants.HEADER_CONTENT_ID);
                // The root is the first part whose Content-Id equals the start parameter, or the
                // very first part when start is absent. Every other part becomes an attachment,
                // including a later part with the same id. Example: with start "<env>" and parts
                // with ids "<att>" then "<env>", the second part is the envelope and the first an
                // attachment.
                if (rootHeaders == null && (start == null || start.equals(id))) {
                    rootHeaders = partHeaders;
                    envelope = (byte[]) parts.get(i + 1);
                    // The envelope's charset then comes from the root part's own Content-Type, not
                    // from the message's.
                    charset = Utils.getParameter(getHeader(partHeaders, Constants.HEADER_CONTENT_TYPE), "charset");
                } else {
                    AttachmentPartImpl attachment = new AttachmentPartImpl();
                    for (Iterator j = partHeaders.getAllHeaders(); j.hasNext();) {
                        MimeHeader h = (MimeHeader) j.next();
                        attachment.addMimeHeader(h.getName(), h.getValue());
                    }
                    attachment.readContent((byte[]) parts.get(i + 1));
                    attachments.add(attachment);
                }
            }
            // A start parameter that matches no part's Content-Id leaves no envelope, so parsing
            // fails here.
            if (rootHeaders == null) {
                throw new SOAPException(Message.getMessage("saajNoRootPart"));
            }
        }
        Document doc = SOAPPartImpl.parse(envelope, charset);
        // The envelope's namespace, not the properties, decides the SOAP version. A 1.2 envelope
        // also records the version property so later reads agree.
        String uri = doc.getDocumentElement().getNamespaceURI();
        if (Constants.URI_SOAP12_ENV.equals(uri)) {
            properties.put(Constants.SOAP_VERSION, Constants.SOAP_VERSION_12);
            soapPart = new SOAPPart1_2Impl(this);
        } else if (Constants.URI_SOAP11_ENV.equals(uri)) {
            soapPart = new SOAPPart1_1Impl(this);
        } else {
            throw new SOAPException(Message.getMessage("saajNoEnvelope"));
        }
        soapPart.setContent(new javax.xml.transform.dom.DOMSource(doc));
        // Root part headers other than Content-Type move to the SOAP part; writeTo rebuilds
        // Content-Type from the version and charset.
        if (rootHeaders != null) {
            for (Iterator j = rootHeaders.getAllHeaders(); j.hasNext();) {
                MimeHeader h = (MimeHeader) j.next();
                if (!Constants.HEADER_CONTENT_TYPE.equalsIgnoreCase(h.getName())) {
                    soapPart.addMimeHeader(h.getName(), h.getValue());
                }
            }
        }
        // A charset found here becomes the encoding property, which getCharset uses when writing.
        if (charset != null) {
            properties.put(CHARACTER_SET_ENCODING, charset);
        }
    }

    private static String getHeader(MimeHeaders mimeHeaders, String name) {
        String[] values = mimeHeaders.getHeader(name);
        // Only the first value of a repeated header is returned.
        return values == null ? null : values[0];
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // Brute-force byte search. The bound keeps i + j inside data, and a pattern longer than
        // the rest of data gives -1.
        outer: for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Splits a multipart body into the headers (MimeHeaders) and content (byte[]) of its parts.
     */
    private static List readParts(byte[] data, String boundary) throws IOException, SOAPException {
        if (boundary == null) {
            throw new SOAPException(Message.getMessage("saajNoBoundary"));
        }
        // Each delimiter is "--" followed by the boundary; ISO-8859-1 maps each char to one byte.
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        List parts = new ArrayList();
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            // The close delimiter "--boundary--" ends the body; anything after it is ignored.
            if (pos + 1 < data.length && data[pos] == '-' && data[pos + 1] == '-') {
                break;
            }
            // Skips the rest of the delimiter line, including its CR, and then the LF.
            while (pos < data.length && data[pos] != '\n') {
                pos++;
            }
            pos++;
            int next = indexOf(data, delimiter, pos);
            int end = next < 0 ? data.length : next;
            // The CRLF or bare LF before the next delimiter belongs to the delimiter, not to the
            // part's content.
            if (end > pos && data[end - 1] == '\n') {
                end--;
                if (end > pos && data[end - 1] == '\r') {
                    end--;
                }
            }
            MimeHeaders partHeaders = new MimeHeaders();
            String name = null;
            StringBuffer value = null;
            while (pos < end) {
                int eol = pos;
                while (eol < end && data[eol] != '\n') {
                    eol++;
                }
                String line = new String(data, pos, eol - pos, "ISO-8859-1");
                if (line.endsWith("\r")) {
                    line = line.substring(0, line.length() - 1);
                }
                pos = eol + 1;
                // A line starting with a space or tab continues the previous header and is joined
                // to it with one space.
                if (line.length() > 0 && (line.charAt(0) == ' ' || line.charAt(0) == '\t') && value != null) {
                    value.append(' ').append(line.trim());
                    continue;
                }
                // A pending header is stored only once the next line shows it is not folded
                // further.
                if (name != null) {
                    partHeaders.addHeader(name, value.toString());
                    name = null;
                }
                // The empty line ends the headers; content starts at pos, just after it.
                if (line.length() == 0) {
                    break;
                }
                int colon = line.indexOf(':');
                // A line with no colon, or one starting with a colon, is ignored.
                if (colon > 0) {
                    name = line.substring(0, colon).trim();
                    value = new StringBuffer(line.substring(colon + 1).trim());
                }
            }
            if (name != null) {
                partHeaders.addHeader(name, value.toString());
            }
            // Math.max and Math.min cover headers that ran to end without a blank line, where pos
            // has passed end and content is empty. Example: "--b", "Content-Id: <x>", a blank
            // line, "hello" and "--b--" with CRLF line ends give one part, with Content-Id <x> and
            // the five bytes of hello.
            byte[] content = new byte[Math.max(0, end - pos)];
            System.arraycopy(data, Math.min(pos, end), content, 0, content.length);
            parts.add(partHeaders);
            parts.add(content);
            // pos becomes -1 when no delimiter follows, which ends the loop after this last part.
            pos = next;
        }
        return parts;
    }

    public void setContentDescription(String description) {
        headers.setHeader("Content-Description", description);
    }

    public String getContentDescription() {
        return getHeader(headers, "Content-Description");
    }

    public SOAPPart getSOAPPart() {
        if (soapPart == null) {
            // The version is read from the properties only on this first call; setting the version
            // property later does not change this message.
            if (Constants.SOAP_VERSION_12.equals(properties.get(Constants.SOAP_VERSION))) {
                soapPart = new SOAPPart1_2Impl(this);
            } else {
                soapPart = new SOAPPart1_1Impl(this);
            }
        }
        return soapPart;
    }

    public SOAPBody getSOAPBody() throws SOAPException {
        return getSOAPPart().getEnvelope().getBody();
    }

    public SOAPHeader getSOAPHeader() throws SOAPException {
        return getSOAPPart().getEnvelope().getHeader();
    }

    public void removeAllAttachments() {
        attachments.clear();
    }

    public int countAttachments() {
        return attachments.size();
    }

    public Iterator getAttachments() {
        return attachments.iterator();
    }

    /** Whether the part has every header given, with one of its values. */
    private static boolean matches(AttachmentPart part, MimeHeaders mimeHeaders) {
        for (Iterator i = mimeHeaders.getAllHeaders(); i.hasNext();) {
            MimeHeader h = (MimeHeader) i.next();
            String[] values = part.getMimeHeader(h.getName());
            boolean found = false;
            for (int j = 0; values != null && j < values.length; j++) {
                // Values compare case-insensitively, and one matching value is enough; an empty
                // MimeHeaders matches every attachment.
                found |= h.getValue().equalsIgnoreCase(values[j]);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public Iterator getAttachments(MimeHeaders mimeHeaders) {
        List list = new ArrayList();
        for (Iterator i = attachments.iterator(); i.hasNext();) {
            AttachmentPart part = (AttachmentPart) i.next();
            if (matches(part, mimeHeaders)) {
                list.add(part);
            }
        }
        return list.iterator();
    }

    public void removeAttachments(MimeHeaders mimeHeaders) {
        for (Iterator i = attachments.iterator(); i.hasNext();) {
            if (matches((AttachmentPart) i.next(), mimeHeaders)) {
                i.remove();
            }
        }
    }

    /**
     * The attachment an element refers to by its href attribute: "cid:" and a Content-Id, or a
     * Content-Location.
     */
    public AttachmentPart getAttachment(SOAPElement element) throws SOAPException {
        String href = element.getAttribute("href");
        if (href == null || href.length() == 0) {
            return null;
        }
        for (Iterator i = attachments.iterator(); i.hasNext();) {
            AttachmentPart part = (AttachmentPart) i.next();
            // A cid: href matches a Content-Id with or without angle brackets, so "cid:a1" matches
            // "a1" and "<a1>". A cid: href is never compared with Content-Location.
            if (href.startsWith("cid:")) {
                String id = part.getContentId();
                String cid = href.substring(4);
                if (id != null && (id.equals(cid) || id.equals("<" + cid + ">"))) {
                    return part;
                }
            } else if (href.equals(part.getContentLocation())) {
                return part;
            }
        }
        return null;
    }

    public void addAttachmentPart(AttachmentPart attachment) {
        attachments.add(attachment);
    }

    public AttachmentPart createAttachmentPart() {
        return new AttachmentPartImpl();
    }

    public MimeHeaders getMimeHeaders() {
        return headers;
    }

    private boolean isSOAP12() {
        getSOAPPart();
        // The version comes from the document's root namespace, so a document with no root element
        // counts as SOAP 1.1.
        org.w3c.dom.Element root = soapPart.getDocument().getDocumentElement();
        return Constants.URI_SOAP12_ENV.equals(root == null ? null : root.getNamespaceURI());
    }

    private String getCharset() {
        Object charset = properties.get(CHARACTER_SET_ENCODING);
        // Without the encoding property, the default charset is used for both the header and the
        // written bytes.
        return charset == null ? Constants.DEFAULT_CHARSET : charset.toString();
    }

    /** The content type of the envelope: text/xml (SOAP 1.1) or application/soap+xml (1.2). */
    private String getEnvelopeType() {
        return isSOAP12() ? Constants.CONTENT_TYPE_SOAP12 : Constants.CONTENT_TYPE_SOAP11;
    }

    /**
     * Sets the Content-Type header for what writeTo writes.
     */
    public void saveChanges() throws SOAPException {
        if (attachments.isEmpty()) {
            headers.setHeader(Constants.HEADER_CONTENT_TYPE, getEnvelopeType() + "; charset=" + getCharset());
        } else {
            if (boundary == null) {
                // The lock guards the shared counter; the counter, identity hash and time together
                // vary the boundary between messages.
                synchronized (MessageImpl.class) {
                    boundary = "----=_Part_" + (boundaryCount++) + "_" + System.identityHashCode(this) + "."
                        + System.currentTimeMillis();
                }
            }
            headers.setHeader(Constants.HEADER_CONTENT_TYPE, Constants.CONTENT_TYPE_MULTIPART + "; type=\""
                + getEnvelopeType() + "\"; boundary=\"" + boundary + "\"");
        }
    }

    public boolean saveRequired() {
        // Always true, so callers that check it always call saveChanges.
        return true;
    }

    private void writeHeaders(OutputStream out, Iterator mimeHeaders) throws IOException {
        while (mimeHeaders.hasNext()) {
            MimeHeader h = (MimeHeader) mimeHeaders.next();
            out.write((h.getName() + ": " + h.getValue()).getBytes("ISO-8859-1"));
            out.write(CRLF);
        }
        // The extra CRLF is the blank line that ends a header block.
        out.write(CRLF);
    }

    public void writeTo(OutputStream out) throws SOAPException, IOException {
        // saveChanges runs first, so boundary is set before it is written and the Content-Type
        // matches the body.
        saveChanges();
        getSOAPPart();
        // A property counts as true when its string form is "true" in any case, so both
        // Boolean.TRUE and the string work; an absent property reads as false.
        boolean declaration = "true".equalsIgnoreCase(String.valueOf(properties.get(WRITE_XML_DECLARATION)));
        boolean indent = "true".equalsIgnoreCase(String.valueOf(properties.get(Constants.OUTPUT_INDENT)));
        if (attachments.isEmpty()) {
            soapPart.write(out, getCharset(), declaration, indent);
            out.flush();
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        out.write(delimiter);
        out.write(CRLF);
        MimeHeaders rootHeaders = new MimeHeaders();
        rootHeaders.addHeader(Constants.HEADER_CONTENT_TYPE, getEnvelopeType() + "; charset=" + getCharset());
        // The root's Content-Type is always rebuilt here, so any Content-Type stored on the SOAP
        // part is skipped.
        for (Iterator i = soapPart.getNonMatchingMimeHeaders(new String[] {Constants.HEADER_CONTENT_TYPE}); i.hasNext();) {
            MimeHeader h = (MimeHeader) i.next();
            rootHeaders.addHeader(h.getName(), h.getValue());
        }
        writeHeaders(out, rootHeaders.getAllHeaders());
        soapPart.write(out, getCharset(), declaration, indent);
        for (Iterator i = attachments.iterator(); i.hasNext();) {
            AttachmentPart part = (AttachmentPart) i.next();
            // Each delimiter is preceded by a CRLF, which readParts strips from the content before
            // it.
            out.write(CRLF);
            out.write(delimiter);
            out.write(CRLF);
            writeHeaders(out, part.getAllMimeHeaders());
            if (part instanceof AttachmentPartImpl) {
                ((AttachmentPartImpl) part).writeContent(out);
            } else {
                out.write(part.getRawContentBytes());
            }
        }
        out.write(CRLF);
        out.write(delimiter);
        // The trailing "--" makes this the close delimiter that ends the multipart body.
        out.write("--".getBytes("ISO-8859-1"));
        out.write(CRLF);
        out.flush();
    }

    /**
     * Sets a property: the character set encoding and XML declaration of SOAPMessage, the SOAP
     * version and output indent of this implementation (Constants.SOAP_VERSION, OUTPUT_INDENT).
     */
    public void setProperty(String property, Object value) throws SOAPException {
        // Unknown property names are refused; the value itself is not checked.
        if (!CHARACTER_SET_ENCODING.equals(property) && !WRITE_XML_DECLARATION.equals(property)
            && !Constants.SOAP_VERSION.equals(property) && !Constants.OUTPUT_INDENT.equals(property)) {
            throw new SOAPException(Message.getMessage("saajUnknownProperty", property));
        }
        properties.put(property, value);
    }

    public Object getProperty(String property) throws SOAPException {
        return properties.get(property);
    }

    /** The envelope as XML. */
    public String toString() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            getSOAPPart();
            // Writes with the default charset and no XML declaration whatever the properties say;
            // only indent follows its property.
            soapPart.write(out, Constants.DEFAULT_CHARSET, false,
                "true".equalsIgnoreCase(String.valueOf(properties.get(Constants.OUTPUT_INDENT))));
            return new String(out.toByteArray(), Constants.DEFAULT_CHARSET);
        } catch (Exception ex) {
            // Any exception while writing falls back to Object's toString, so write errors do not
            // escape.
            return super.toString();
        }
    }
}
