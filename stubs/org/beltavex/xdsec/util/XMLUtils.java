/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML helpers of the XML security classes.
 */
public class XMLUtils {
    private static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";

    private XMLUtils() {
    }

    /**
     * Makes a namespace context for XPath queries (e.g. Xalan's XPathAPI): an element of the
     * document, not put in the tree, that binds the prefix to the namespace.
     */
    public static Element createXSecCtx(Document doc, String prefix, String namespaceURI) {
        Element ctx = doc.createElementNS(null, "namespaceContext");
        ctx.setAttributeNS(NS_URI_XMLNS, "xmlns:" + prefix, namespaceURI);
        return ctx;
    }
}
