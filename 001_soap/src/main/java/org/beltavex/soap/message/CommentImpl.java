/*
 * Lets an XML comment stand wherever SAAJ expects a Text node: getValue and setValue map to the
 * comment data, and attaching goes through the same ElementImpl.setParent helper that elements
 * use. ElementImpl.getValue and setValue test for this class explicitly, since as a Text it would
 * otherwise be taken for element text.
 */
package org.beltavex.soap.message;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.xerces.dom.CoreDocumentImpl;

/**
 * A comment, seen by SAAJ as a text node whose isComment() is true.
 */
public class CommentImpl extends org.apache.xerces.dom.CommentImpl implements javax.xml.soap.Text {

    private static final long serialVersionUID = 1L;

    public CommentImpl(CoreDocumentImpl ownerDoc, String data) {
        super(ownerDoc, data);
    }

    public boolean isComment() {
        return true;
    }

    public String getValue() {
        return getData();
    }

    public void setValue(String value) {
        setData(value);
    }

    public void setParentElement(SOAPElement parent) throws SOAPException {
        // Appending moves the comment out of any current parent; a null parent throws
        // SOAPException.
        ElementImpl.setParent(this, parent);
    }

    public SOAPElement getParentElement() {
        // Null when detached or when the parent is the document or another non-SAAJ node.
        return getParentNode() instanceof SOAPElement ? (SOAPElement) getParentNode() : null;
    }

    public void detachNode() {
        if (getParentNode() != null) {
            getParentNode().removeChild(this);
        }
    }

    public void recycleNode() {
    }

    public org.w3c.dom.Text splitText(int offset) throws org.w3c.dom.DOMException {
        // Required through org.w3c.dom.Text; a comment cannot be split, so this always fails with
        // NOT_SUPPORTED_ERR.
        throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "comment");
    }

    public boolean isElementContentWhitespace() {
        return false;
    }

    /**
     * Only this node's data; adjacent text siblings are not joined in.
     */
    public String getWholeText() {
        return getData();
    }

    /**
     * Replaces only this node's data, never touches neighbouring nodes, and returns this node.
     */
    public org.w3c.dom.Text replaceWholeText(String content) throws org.w3c.dom.DOMException {
        setData(content);
        return this;
    }
}
