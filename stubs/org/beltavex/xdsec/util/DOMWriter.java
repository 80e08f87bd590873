/*
 * Stand-in: part of a small working replacement for the maker's XML-security library
 * (org.beltavex.xdsec), which is not available. Only the members that the engine and its tests
 * call; the cryptography is handed on to Apache Santuario and the JDK.
 */
package org.beltavex.xdsec.util;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes DOM nodes as XML text.
 */
public class DOMWriter {
    public DOMWriter() {
    }

    public static String nodeToString(Document doc) {
        return org.beltavex.soap.util.XMLUtils.nodeToString(doc);
    }

    public static String nodeToString(Element element) {
        return org.beltavex.soap.util.XMLUtils.nodeToString(element);
    }

    /**
     * Writes the document to the writer and flushes it; the writer stays open.
     */
    public static void serializeAsXML(Document doc, Writer writer) throws IOException {
        writer.write(nodeToString(doc));
        writer.flush();
    }
}
