/*
 * Turns the body's child operations into body elements and one fault. Every new child goes through
 * createChild, which hands a Fault in the body's own namespace to the document's newElement and
 * wraps any other name in a BodyElementImpl. addFault relies on that routing to get a FaultImpl
 * back: it first checks that no fault exists, then sets defaults that the overloads overwrite with
 * the caller's code and string. extractContentAsDocument goes the other way, moving the body's
 * single element out into a new standalone document.
 */
package org.beltavex.soap.message;

import java.util.Iterator;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import org.apache.xerces.dom.DocumentImpl;
import org.beltavex.soap.util.i18n.Message;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The SOAP body of either SOAP version; its element children are SOAPBodyElements, or the fault.
 */
public abstract class BodyImpl extends ElementImpl implements SOAPBody {

    private static final long serialVersionUID = 1L;

    protected BodyImpl(SOAPDocumentImpl doc, String uri, String qname) {
        super(doc, uri, qname);
    }

    protected ElementImpl createChild(String uri, String qname) {
        // Only the local part is compared, so any prefix counts if the URI is the body's; a Fault
        // in another namespace stays an ordinary body element.
        if (getNamespaceURI().equals(uri) && Constants.ELEM_FAULT.equals(Utils.splitQName(qname)[1])) {
            return getSOAPDocument().newElement(uri, qname);
        }
        return new BodyElementImpl(getSOAPDocument(), uri, qname);
    }

    protected boolean isChildType(Element element) {
        return element instanceof SOAPBodyElement;
    }

    public SOAPFault addFault() throws SOAPException {
        // A body holds at most one fault; getFault finds an existing one by name, so this also
        // sees a fault added through addBodyElement or importing.
        if (hasFault()) {
            throw new SOAPException(Message.getMessage("saajDuplicate", Constants.ELEM_FAULT));
        }
        // The body's namespace and prefix make createChild route this to newElement; the FaultImpl
        // cast depends on newElement returning a fault for this name.
        FaultImpl fault = (FaultImpl) addChild(getNamespaceURI(), qualify(getPrefix(), Constants.ELEM_FAULT));
        // Runs before the overloads call setFaultCode and setFaultString, so their values replace
        // these defaults.
        fault.setDefaults();
        return fault;
    }

    public SOAPFault addFault(Name faultCode, String faultString, Locale locale) throws SOAPException {
        SOAPFault fault = addFault();
        fault.setFaultCode(faultCode);
        fault.setFaultString(faultString, locale);
        return fault;
    }

    public SOAPFault addFault(QName faultCode, String faultString, Locale locale) throws SOAPException {
        SOAPFault fault = addFault();
        fault.setFaultCode(faultCode);
        fault.setFaultString(faultString, locale);
        return fault;
    }

    public SOAPFault addFault(Name faultCode, String faultString) throws SOAPException {
        SOAPFault fault = addFault();
        fault.setFaultCode(faultCode);
        fault.setFaultString(faultString);
        return fault;
    }

    public SOAPFault addFault(QName faultCode, String faultString) throws SOAPException {
        SOAPFault fault = addFault();
        fault.setFaultCode(faultCode);
        fault.setFaultString(faultString);
        return fault;
    }

    public boolean hasFault() {
        return getFault() != null;
    }

    public SOAPFault getFault() {
        // The first SAAJ child named Fault in the body's namespace, whatever its prefix; null when
        // there is none, which is what hasFault tests.
        return (SOAPFault) getChild(getNamespaceURI(), Constants.ELEM_FAULT);
    }

    public SOAPBodyElement addBodyElement(Name name) throws SOAPException {
        // Goes through createChild, so a Fault name in the body's namespace yields the document's
        // fault element rather than a BodyElementImpl.
        return (SOAPBodyElement) addChildElement(name);
    }

    public SOAPBodyElement addBodyElement(QName qname) throws SOAPException {
        return (SOAPBodyElement) addChildElement(qname);
    }

    public SOAPBodyElement addDocument(Document document) throws SOAPException {
        // The document's root element and its content are copied into a new child; the given
        // document is left unchanged.
        return (SOAPBodyElement) importChild(this, document.getDocumentElement());
    }

    public Document extractContentAsDocument() throws SOAPException {
        Element content = null;
        // getChildElements also yields SAAJ text nodes; only elements are counted, so whitespace
        // text around the content is ignored and stays in the body.
        Iterator i = getChildElements();
        while (i.hasNext()) {
            Object o = i.next();
            if (o instanceof Element) {
                if (content != null) {
                    // A second element fails here before anything is moved, and zero elements fail
                    // below, so the body changes only when it holds exactly one element.
                    throw new SOAPException(Message.getMessage("saajNotOneBodyElement"));
                }
                content = (Element) o;
            }
        }
        if (content == null) {
            throw new SOAPException(Message.getMessage("saajNotOneBodyElement"));
        }
        // A new plain xerces document, not a SOAP one, so the imported copy is made of ordinary
        // DOM nodes.
        Document doc = new DocumentImpl();
        doc.appendChild(doc.importNode(content, true));
        // The copy is made first, so the content leaves the body only once the new document holds
        // it.
        removeChild(content);
        return doc;
    }
}
