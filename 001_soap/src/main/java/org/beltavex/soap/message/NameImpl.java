/*
 * Holds an XML name as three strings, storing a null prefix or URI as empty so the other methods
 * can call length and equals on them without checks; the prefix shapes the qualified and printed
 * forms but plays no part in equality or hashing.
 */
package org.beltavex.soap.message;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;

/**
 * An XML name: local name, prefix and namespace URI. Two names are equal when their local names
 * and namespace URIs are.
 */
public class NameImpl implements Name {

    private String localName;

    private String prefix;

    private String uri;

    public NameImpl(String localName) {
        this(localName, "", "");
    }

    public NameImpl(String localName, String prefix, String uri) {
        this.localName = localName;
        this.prefix = prefix == null ? "" : prefix;
        this.uri = uri == null ? "" : uri;
    }

    public NameImpl(QName qname) {
        this(qname.getLocalPart(), qname.getPrefix(), qname.getNamespaceURI());
    }

    public String getLocalName() {
        return localName;
    }

    public String getQualifiedName() {
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getURI() {
        return uri;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Name)) {
            return false;
        }
        Name n = (Name) o;
        // A null URI on the other name counts as empty, the same way this class stores it, so a
        // name built with a null URI equals one built with an empty URI, and any Name
        // implementation can compare equal.
        String u = n.getURI() == null ? "" : n.getURI();
        return localName.equals(n.getLocalName()) && uri.equals(u);
    }

    public int hashCode() {
        // XOR of the same two parts equality uses, so equal names hash alike whatever their
        // prefixes.
        return localName.hashCode() ^ uri.hashCode();
    }

    public String toString() {
        // With local x, prefix p and URI urn:a this prints {urn:a}p:x; with no URI it prints just
        // the qualified name, p:x or x.
        return uri.length() == 0 ? getQualifiedName() : "{" + uri + "}" + getQualifiedName();
    }
}
