/*
 * Tests the SAAJ message implementation by building messages through the standard javax.xml.soap
 * factories and checking them before and after serialization. build fills a message with a header
 * entry, a body element with an attribute and children, a fault with detail and two attachments.
 * check reads every one of those parts back. roundTrip writes the message to bytes and parses them
 * again with the message's MIME headers. The other tests cover a plain envelope's defaults, the
 * SOAP part acting as the DOM document, importing a parsed DOM document into the body, and factory
 * defaults and error cases.
 */
package org.beltavex.soap.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.beltavex.soap.message.ver1_1.SOAPFactory1_1Impl;
import org.beltavex.soap.message.ver1_2.Envelope1_2Impl;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MessageTest {

    /**
     * Mixes ASCII, characters outside ASCII and the XML special characters <, & and >, so a round
     * trip tests both escaping and character-set encoding.
     */
    private static final String TEXT = "Constant dropping wears the stone. \u6ef4\u6c34\u7a7f\u77f3 <&>";

    /** Builds a message with a header, a body tree, a fault with detail and an attachment. */
    private static SOAPMessage build(MessageFactory mf) throws Exception {
        SOAPMessage msg = mf.createMessage();
        SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
        // The same name serves as the body element and as the detail entry, so both live in
        // urn:order under prefix o.
        Name order = env.createName("order", "o", "urn:order");
        SOAPHeaderElement he = env.addHeader().addHeaderElement(env.createName("tx", "t", "urn:tx"));
        he.setMustUnderstand(true);
        he.setActor("urn:actor");
        he.addTextNode("42");
        SOAPBodyElement be = env.getBody().addBodyElement(order);
        be.addAttribute(env.createName("id"), "7");
        // Only the prefix is given here; check expects this child in urn:order, so the prefix has
        // to resolve against the o declaration on the parent.
        be.addChildElement("item", "o").addTextNode(TEXT);
        // check asserts that no child named empty exists in urn:order, so an unprefixed child must
        // not take on its parent's namespace.
        be.addChildElement("empty");
        // The fault code is qualified with the envelope's own prefix and namespace, so it follows
        // whichever SOAP version the factory produced.
        SOAPFault fault = env.getBody().addFault(env.createName("Server", env.getPrefix(), env.getNamespaceURI()),
            "failed", Locale.ENGLISH);
        fault.addDetail().addDetailEntry(order).addTextNode("why");
        // The text attachment is added first; check depends on that order and reads it back as
        // TEXT with content id <a1>.
        AttachmentPart ap = msg.createAttachmentPart(TEXT, "text/plain; charset=utf-8");
        ap.setContentId("<a1>");
        msg.addAttachmentPart(ap);
        AttachmentPart bin = msg.createAttachmentPart();
        // The eight raw bytes include 255, CR LF and "--", which could be read as MIME delimiters,
        // so the part is marked for base64; check expects length 8 and 255 at index 3.
        bin.setRawContentBytes(new byte[] {0, 1, 2, (byte) 255, '\r', '\n', '-', '-'}, 0, 8, "application/octet-stream");
        bin.setMimeHeader("Content-Transfer-Encoding", "base64");
        msg.addAttachmentPart(bin);
        // With GB2312 and an XML declaration requested, writeTo has to encode the envelope in that
        // charset, and the parser has to read it back to the same TEXT.
        msg.setProperty(SOAPMessage.CHARACTER_SET_ENCODING, "GB2312");
        msg.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
        return msg;
    }

    /**
     * Run against a freshly built message and against its parsed copy, so the in-memory tree and
     * the serialized form must agree.
     */
    private static void check(SOAPMessage msg, String envelopeURI) throws Exception {
        SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
        assertEquals(envelopeURI, env.getNamespaceURI());
        // Only the first header element is read, which is enough because build adds exactly one.
        SOAPHeaderElement he = (SOAPHeaderElement) msg.getSOAPHeader().examineAllHeaderElements().next();
        assertEquals("42", he.getValue());
        assertTrue(he.getMustUnderstand());
        assertEquals("urn:actor", he.getActor());
        SOAPBody body = msg.getSOAPBody();
        // The lookup uses prefix x although the element was created with o, so name matching is
        // expected to depend only on namespace and local name.
        SOAPBodyElement be = (SOAPBodyElement) body.getChildElements(new NameImpl("order", "x", "urn:order")).next();
        assertEquals("7", be.getAttributeValue(new NameImpl("id")));
        SOAPElement item = (SOAPElement) be.getChildElements(new NameImpl("item", "o", "urn:order")).next();
        assertEquals(TEXT, item.getValue());
        assertTrue(be.getChildElements(new NameImpl("empty", "", "urn:order")).hasNext() == false);
        assertTrue(body.hasFault());
        SOAPFault fault = body.getFault();
        // The expected code has an empty prefix while build used the envelope prefix, which again
        // requires prefix-insensitive Name equality.
        assertEquals(new NameImpl("Server", "", envelopeURI), fault.getFaultCodeAsName());
        assertEquals("failed", fault.getFaultString());
        assertEquals(Locale.ENGLISH, fault.getFaultStringLocale());
        Detail detail = fault.getDetail();
        DetailEntry de = (DetailEntry) detail.getDetailEntries().next();
        assertEquals("why", de.getValue());
        assertEquals(2, msg.countAttachments());
        // Attachments are expected in the order build added them: text first, binary second.
        Iterator i = msg.getAttachments();
        AttachmentPart ap = (AttachmentPart) i.next();
        assertEquals(TEXT, ap.getContent());
        assertEquals("<a1>", ap.getContentId());
        byte[] bin = ((AttachmentPart) i.next()).getRawContentBytes();
        assertEquals(8, bin.length);
        assertEquals((byte) 255, bin[3]);
    }

    /**
     * The headers are read after writeTo, so they describe the bytes just written, including the
     * Content-Type the parser needs.
     */
    private static SOAPMessage roundTrip(MessageFactory mf, SOAPMessage msg) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        msg.writeTo(out);
        return mf.createMessage(msg.getMimeHeaders(), new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void writeAndParseBothVersions() throws Exception {
        MessageFactory mf11 = MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL);
        SOAPMessage msg11 = build(mf11);
        check(msg11, Constants.URI_SOAP11_ENV);
        check(roundTrip(mf11, msg11), Constants.URI_SOAP11_ENV);

        MessageFactory mf12 = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
        SOAPMessage msg12 = build(mf12);
        // A 1.2 factory has to produce the 1.2 envelope class, not just a different namespace URI.
        assertTrue(msg12.getSOAPPart().getEnvelope() instanceof Envelope1_2Impl);
        check(msg12, Constants.URI_SOAP12_ENV);
        SOAPMessage back = roundTrip(mf12, msg12);
        check(back, Constants.URI_SOAP12_ENV);
        // indexOf > 0 requires application/soap+xml to appear after the start of the header, as a
        // parameter, rather than as its leading value.
        assertTrue(((String[]) back.getMimeHeaders().getHeader("Content-Type"))[0].indexOf("application/soap+xml") > 0);
    }

    @Test
    public void plainEnvelopeWithoutAttachments() throws Exception {
        // The default factory yields SOAP 1.1, which is why text/xml and the SOAP-ENV prefix are
        // expected below.
        MessageFactory mf = MessageFactory.newInstance();
        SOAPMessage msg = mf.createMessage();
        msg.getSOAPBody().addBodyElement(new NameImpl("echo", "", "urn:e")).addTextNode(TEXT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        msg.writeTo(out);
        // Without attachments or a charset property, Content-Type is plain text/xml with utf-8.
        assertEquals("text/xml; charset=utf-8", msg.getMimeHeaders().getHeader("Content-Type")[0]);
        String xml = new String(out.toByteArray(), "utf-8");
        // No XML declaration is written by default, and an element with an empty prefix declares
        // urn:e as the default namespace.
        assertTrue(xml, xml.startsWith("<SOAP-ENV:Envelope xmlns:SOAP-ENV=") && xml.indexOf("<echo xmlns=\"urn:e\">") > 0);
        SOAPMessage back = mf.createMessage(msg.getMimeHeaders(), new ByteArrayInputStream(out.toByteArray()));
        assertEquals(TEXT, ((SOAPElement) back.getSOAPBody().getChildElements().next()).getValue());
    }

    @Test
    public void soapPartIsTheDocument() throws Exception {
        SOAPMessage msg = MessageFactory.newInstance().createMessage();
        SOAPPart part = msg.getSOAPPart();
        Element e = part.createElementNS("urn:x", "x:a");
        // Elements created through the SOAP part are implementation elements, so they can be
        // appended directly into the body.
        assertTrue(e instanceof ElementImpl);
        msg.getSOAPBody().appendChild(e);
        // The search through the element's owner document finds it after it is appended to the
        // body, so the part and the body share one document.
        NodeList found = e.getOwnerDocument().getElementsByTagNameNS("urn:x", "a");
        assertEquals(1, found.getLength());
        // Identity, not equality: the document element is the envelope object itself.
        assertTrue(part.getDocumentElement() == part.getEnvelope());
        // an element of another document is copied in as a body element
        SOAPElement other = SOAPFactory.newInstance().createElement("b", "y", "urn:y");
        other.addChildElement("c").addTextNode("v");
        // The element comes from another document, so it is copied and returned as a new body
        // element whose child text must survive the copy.
        SOAPElement added = msg.getSOAPBody().addChildElement(other);
        assertTrue(added instanceof SOAPBodyElement);
        assertEquals("v", ((SOAPElement) added.getChildElements().next()).getValue());
    }

    @Test
    public void addDocumentBuiltWithoutNamespaces() throws Exception {
        // JAXP factories are not namespace aware by default, so addDocument has to resolve the m
        // and xsi prefixes from the xmlns attributes itself.
        javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        org.w3c.dom.Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(
            "<m:r xmlns:m='urn:m' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><m:c xsi:type='t'/></m:r>".getBytes()));
        SOAPBody body = MessageFactory.newInstance().createMessage().getSOAPBody();
        SOAPBodyElement e = body.addDocument(doc);
        assertEquals(new NameImpl("r", "m", "urn:m"), e.getElementName());
        SOAPElement c = (SOAPElement) e.getChildElements(new NameImpl("c", "", "urn:m")).next();
        assertEquals("t", c.getAttributeValue(new NameImpl("type", "", "http://www.w3.org/2001/XMLSchema-instance")));
    }

    @Test
    public void factoriesAndErrors() throws Exception {
        assertTrue(SOAPFactory.newInstance() instanceof SOAPFactory1_1Impl);
        assertTrue(MessageFactory.newInstance() instanceof MessageFactoryImpl);
        SOAPMessage msg = MessageFactory.newInstance().createMessage();
        try {
            msg.setProperty("unknown", "x");
            fail();
        } catch (SOAPException expected) {
        }
        // A freshly created message is expected to have no header element.
        assertNull(msg.getSOAPHeader());
        try {
            // The envelope already has a body, so adding a second one is refused.
            msg.getSOAPPart().getEnvelope().addBody();
            fail();
        } catch (SOAPException expected) {
        }
        MimeHeaders headers = new MimeHeaders();
        headers.addHeader("Content-Type", "text/xml");
        try {
            // A bare <a/> is not a SOAP envelope, so parsing it as text/xml has to fail with
            // SOAPException.
            MessageFactory.newInstance().createMessage(headers, new ByteArrayInputStream("<a/>".getBytes()));
            fail();
        } catch (SOAPException expected) {
        }
        assertFalse(msg.getSOAPBody().hasFault());
    }
}
