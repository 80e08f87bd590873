/*
 * Adapts the Xerces DOM text node to the SAAJ Text interface. The value accessors read and write
 * the node's character data, and parent handling goes through its DOM parent, so the node never
 * reports itself as a comment.
 */
package org.beltavex.soap.message;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.xerces.dom.CoreDocumentImpl;

/**
 * A SAAJ text node.
 */
public class TextImpl extends org.apache.xerces.dom.TextImpl implements javax.xml.soap.Text {

    private static final long serialVersionUID = 1L;

    public TextImpl(CoreDocumentImpl ownerDoc, String data) {
        super(ownerDoc, data);
    }

    public boolean isComment() {
        return false;
    }

    public String getValue() {
        return getData();
    }

    public void setValue(String value) {
        setData(value);
    }

    public void setParentElement(SOAPElement parent) throws SOAPException {
        ElementImpl.setParent(this, parent);
    }

    public SOAPElement getParentElement() {
        // Returns null both when the node is detached and when its parent is a plain DOM node that
        // is not a SOAPElement.
        return getParentNode() instanceof SOAPElement ? (SOAPElement) getParentNode() : null;
    }

    public void detachNode() {
        // The null check keeps detaching an already detached node a no-op rather than a
        // NullPointerException.
        if (getParentNode() != null) {
            getParentNode().removeChild(this);
        }
    }

    public void recycleNode() {
    }
}
