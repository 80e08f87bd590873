/*
 * Holds one SOAP attachment as MIME headers plus a DataHandler. Strings, byte arrays, streams and
 * XML sources are turned into a byte array inside a BytesDataSource. Every content setter ends in
 * setDataHandler, which also rewrites the Content-Type header from the handler. Readers go through
 * getRawContentBytes, which writes the handler out again on each call. writeContent and
 * readContent are package-visible; they apply base64 when the part's Content-Transfer-Encoding
 * header asks for it, while the stored bytes stay decoded.
 */
package org.beltavex.soap.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.beltavex.soap.util.i18n.Message;

/**
 * An attachment: MIME headers and a DataHandler. Strings, streams, byte arrays and XML sources
 * are kept as bytes; text/plain content is read back as a String in the charset of its type,
 * XML content as a StreamSource.
 */
public class AttachmentPartImpl extends AttachmentPart {

    /**
     * Headers live only here. Content-Type is overwritten each time a DataHandler is set.
     */
    private MimeHeaders headers = new MimeHeaders();

    /**
     * Null means there is no content. getSize then returns -1, and getDataHandler throws
     * SOAPException, so every content reader throws too.
     */
    private DataHandler dataHandler;

    public int getSize() throws SOAPException {
        // The size is the length of the fully copied bytes, without any transfer encoding applied.
        return dataHandler == null ? -1 : getRawContentBytes().length;
    }

    public void clearContent() {
        // The headers, Content-Type included, are left as they are.
        dataHandler = null;
    }

    public Object getContent() throws SOAPException {
        // The base type of the Content-Type header picks the form returned: a String for
        // text/plain, a fresh StreamSource for the XML types, and otherwise the DataHandler's own
        // content.
        String type = Utils.getBaseType(getContentType());
        if ("text/plain".equals(type)) {
            String charset = Utils.getParameter(getContentType(), "charset");
            try {
                // Without a charset parameter, the bytes are decoded in Constants.DEFAULT_CHARSET.
                // An unknown charset raises an IOException, which becomes a SOAPException.
                return new String(getRawContentBytes(), charset == null ? Constants.DEFAULT_CHARSET : charset);
            } catch (IOException ex) {
                throw new SOAPException(ex.getMessage(), ex);
            }
        } else if ("text/xml".equals(type) || "application/xml".equals(type)) {
            // Each call builds a new stream over a new copy, so calling again gives a source that
            // can be read from the start.
            return new StreamSource(new ByteArrayInputStream(getRawContentBytes()));
        }
        try {
            return getDataHandler().getContent();
        } catch (IOException ex) {
            throw new SOAPException(ex.getMessage(), ex);
        }
    }

    public InputStream getRawContent() throws SOAPException {
        return new ByteArrayInputStream(getRawContentBytes());
    }

    /**
     * Copies the whole content into memory on every call. getSize, getContent, getRawContent,
     * getBase64Content and writeContent all go through here.
     */
    public byte[] getRawContentBytes() throws SOAPException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // With no content, getDataHandler throws SOAPException, which passes through because
            // the handler below only catches IOException.
            getDataHandler().writeTo(out);
            return out.toByteArray();
        } catch (IOException ex) {
            throw new SOAPException(Message.getMessage("saajAttachmentRead", ex.getMessage()), ex);
        }
    }

    public InputStream getBase64Content() throws SOAPException {
        // The MIME encoder breaks lines at 76 characters with CRLF.
        return new ByteArrayInputStream(Base64.getMimeEncoder().encode(getRawContentBytes()));
    }

    /**
     * Strings, byte arrays, streams and XML sources are stored as bytes. Any other object goes
     * into a DataHandler as it is, which needs a content handler for contentType before it can be
     * written out.
     */
    public void setContent(Object object, String contentType) {
        byte[] bytes;
        try {
            if (object instanceof String) {
                String charset = Utils.getParameter(contentType, "charset");
                // Encodes in the charset parameter of contentType, or in the default charset, the
                // same choice getContent makes when decoding.
                bytes = ((String) object).getBytes(charset == null ? Constants.DEFAULT_CHARSET : charset);
            } else if (object instanceof byte[]) {
                // The caller's array is kept, not copied, so later changes to that array show in
                // the attachment.
                bytes = (byte[]) object;
            } else if (object instanceof InputStream) {
                bytes = Utils.readAll((InputStream) object);
            } else if (object instanceof StreamSource && ((StreamSource) object).getInputStream() != null) {
                bytes = Utils.readAll(((StreamSource) object).getInputStream());
            } else if (object instanceof Source) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // An identity transformer serializes any other Source into bytes.
                TransformerFactory.newInstance().newTransformer().transform((Source) object, new StreamResult(out));
                bytes = out.toByteArray();
            } else {
                setDataHandler(new DataHandler(object, contentType));
                return;
            }
        } catch (Exception ex) {
            // Every conversion failure, checked or unchecked, surfaces as an
            // IllegalArgumentException carrying only the message text.
            throw new IllegalArgumentException(ex.getMessage());
        }
        setBytes(bytes, contentType);
    }

    private void setBytes(byte[] bytes, String contentType) {
        // The single path for byte content; setDataHandler turns the given content type into the
        // Content-Type header.
        setDataHandler(new DataHandler(new BytesDataSource(bytes, contentType)));
    }

    public void setRawContent(InputStream content, String contentType) throws SOAPException {
        try {
            // The stream is read before setBytes runs, so a read error leaves the previous content
            // in place.
            setBytes(Utils.readAll(content), contentType);
        } catch (IOException ex) {
            throw new SOAPException(ex.getMessage(), ex);
        }
    }

    public void setRawContentBytes(byte[] content, int offset, int len, String contentType)
        throws SOAPException {
        // Copies the range, so the caller may reuse its array. A negative length or a range past
        // the end throws an unchecked exception, not SOAPException.
        byte[] bytes = new byte[len];
        System.arraycopy(content, offset, bytes, 0, len);
        setBytes(bytes, contentType);
    }

    public void setBase64Content(InputStream content, String contentType) throws SOAPException {
        try {
            // The MIME decoder skips line breaks and any other characters outside the base64
            // alphabet. Bad padding throws IllegalArgumentException, which reaches the caller
            // unchecked.
            setBytes(Base64.getMimeDecoder().decode(Utils.readAll(content)), contentType);
        } catch (IOException ex) {
            throw new SOAPException(ex.getMessage(), ex);
        }
    }

    public DataHandler getDataHandler() throws SOAPException {
        // Every reader passes through here, so missing content gives a SOAPException instead of a
        // null handler.
        if (dataHandler == null) {
            throw new SOAPException(Message.getMessage("saajNoAttachmentContent"));
        }
        return dataHandler;
    }

    public void setDataHandler(DataHandler dataHandler) {
        // Null is refused here; content is removed with clearContent instead.
        if (dataHandler == null) {
            throw new IllegalArgumentException(Message.getMessage("saajNoAttachmentContent"));
        }
        this.dataHandler = dataHandler;
        // The handler's type replaces any existing Content-Type header, keeping the header and the
        // content in step.
        setMimeHeader(Constants.HEADER_CONTENT_TYPE, dataHandler.getContentType());
    }

    public void removeMimeHeader(String header) {
        // Removing Content-Type here does not change the type the DataHandler itself reports.
        headers.removeHeader(header);
    }

    public void removeAllMimeHeaders() {
        headers.removeAllHeaders();
    }

    public String[] getMimeHeader(String name) {
        return headers.getHeader(name);
    }

    public void setMimeHeader(String name, String value) {
        // Replaces every value under the name, while addMimeHeader appends one more.
        headers.setHeader(name, value);
    }

    public void addMimeHeader(String name, String value) {
        headers.addHeader(name, value);
    }

    public Iterator getAllMimeHeaders() {
        return headers.getAllHeaders();
    }

    public Iterator getMatchingMimeHeaders(String[] names) {
        return headers.getMatchingHeaders(names);
    }

    public Iterator getNonMatchingMimeHeaders(String[] names) {
        return headers.getNonMatchingHeaders(names);
    }

    /**
     * Writes the content as a MIME body part: base64 when the part's Content-Transfer-Encoding
     * says so, the bytes as they are otherwise.
     */
    void writeContent(OutputStream out) throws SOAPException, IOException {
        // The stored bytes are always the decoded content; encoding happens only on the way out.
        byte[] bytes = getRawContentBytes();
        String[] cte = getMimeHeader(Constants.HEADER_TRANSFER_ENCODING);
        // Only the first Content-Transfer-Encoding value counts, compared ignoring case and
        // surrounding space. Any other encoding is written as raw bytes.
        if (cte != null && "base64".equalsIgnoreCase(cte[0].trim())) {
            bytes = Base64.getMimeEncoder().encode(bytes);
        }
        out.write(bytes);
    }

    /**
     * Takes the content of a MIME body part as read, decoding base64.
     */
    void readContent(byte[] bytes) throws SOAPException {
        // The part's headers must be set before this call, because both the transfer encoding and
        // the content type are read from them.
        String[] cte = getMimeHeader(Constants.HEADER_TRANSFER_ENCODING);
        if (cte != null && "base64".equalsIgnoreCase(cte[0].trim())) {
            bytes = Base64.getMimeDecoder().decode(bytes);
        }
        String[] type = getMimeHeader(Constants.HEADER_CONTENT_TYPE);
        // Without a Content-Type header the part is typed application/octet-stream, and setBytes
        // writes that type back into the headers.
        setBytes(bytes, type == null ? "application/octet-stream" : type[0]);
    }

    /** Bytes with a content type, as a DataSource. */
    private static class BytesDataSource implements DataSource {

        /**
         * Shared with whoever passed the array in; getInputStream hands out a new stream over it
         * on each call.
         */
        private byte[] bytes;

        private String contentType;

        BytesDataSource(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(bytes);
        }

        public OutputStream getOutputStream() throws IOException {
            // Content is replaced by setting a new data source, never written through this one.
            throw new IOException("read only");
        }

        public String getContentType() {
            return contentType;
        }

        public String getName() {
            // Always returns an empty name rather than null.
            return "";
        }
    }
}
