/*
 * Builds an XML coverage skeleton of the source tree and writes it to a file. main creates a DOM
 * document with an xml-stylesheet instruction and a root "cover" element, then packageToDocument
 * walks the directory tree depth first. It adds a "package" element for each directory with
 * matching entries and calls classToDocument for each Java file. classToDocument loads the class
 * by name through the context class loader and adds one "method" element per declared method.
 * Errors are printed and skipped, so missing classes or write failures leave gaps rather than
 * stopping the run.
 */
package test.integration;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import junit.framework.TestCase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestCover extends TestCase {
    /**
     * Entry point
     */
    public static void main(String[] argv) {
        System.out.println("ok");
        // Resolved against the working directory, so main must run from the project root for the
        // scan to find anything.
        File dir = new File("src/org");

        // createDomDocument returns null if no parser can be configured, and the next calls would
        // then fail on that null.
        Document document = createDomDocument();
        String piValue = "type=\"text/xsl\" href=\"cover.xsl.xml\"";
        Node piNode = document.createProcessingInstruction("xml-stylesheet",
                piValue);
        // The instruction is appended before the root element so it precedes it in the written
        // file.
        document.appendChild(piNode);

        Element element = document.createElement("cover");
        document.appendChild(element);

        packageToDocument(dir, element, document);

        writeXMLFile(document, "testdata/integration/cover.xml");
    }

    /**
     * Serializes the whole DOM to the named file using an identity transformer with default output
     * settings; any exception is only printed, so callers cannot detect failure.
     */
    public static void writeXMLFile(Document doc, String filename) {
        try {
            // Prepare the DOM document for writing
            Source source = new DOMSource(doc);

            // Prepare the output file
            File file = new File(filename);
            Result result = new StreamResult(file);

            // Write the DOM document to the file
            Transformer xformer = TransformerFactory.newInstance()
                    .newTransformer();
            xformer.transform(source, result);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * create a DOM document
     * 
     */
    public static Document createDomDocument() {
        // Returns an empty document, or null after printing the message when the factory cannot
        // build a parser.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            return doc;
        } catch (ParserConfigurationException e) {
            System.out.println(e.getMessage());
        }

        return null;
    }

    /**
     * accepts sub-directories and Java source files
     * 
     */
    private static FilenameFilter mFilter = new FilenameFilter() {
        // Accepts every subdirectory and any name ending in ".java"; other files are dropped
        // before the walk sees them.
        public boolean accept(File dir, String filename) {
            File file = new File(dir, filename);

            if (file.isDirectory() || filename.endsWith(".java"))
                return true;

            return false;
        }
    };

    /**
     * recursively scans a package directory, adding a <package> node for each
     * package and a <class> node with its <method> nodes for each Java source
     * file found
     */
    private static void packageToDocument(File dir, Element parent,
            Document doc) {
        // listFiles returns null when dir is not a readable directory; both that and an empty
        // listing add no package element.
        File[] files = dir.listFiles(mFilter);

        if (null == files || 0 == files.length)
            return;

        Element element = doc.createElement("package");

        String path = parent.getAttribute("path");
        // The top directory has no dotted prefix, so "src/org" yields the path "org" and a
        // subdirectory "act" yields "org.beltavex".
        if (path.equals(""))
            path = dir.getName();
        else
            path = path + '.' + dir.getName();

        element.setAttribute("path", path);
        element.setAttribute("name", dir.getName());
        parent.appendChild(element);

        // Entries are visited in the order listFiles returns them, which is not guaranteed to be
        // sorted, so sibling elements follow the file system order.
        for (int i = 0, n = files.length; i < n; ++i) {
            File file = files[i];

            if (file.isDirectory())
                packageToDocument(file, element, doc);
            else
                classToDocument(file, element, doc);
        }
    }

    private static void classToDocument(File file, Element parent, Document doc) {
        // load the class
        String s = file.getName();
        // Strips the extension and prefixes the package path, e.g. "Foo.java" under path "org.x"
        // gives "org.x.Foo"; the class must be on the classpath.
        String className = s.substring(0, s.lastIndexOf('.'));
        className = parent.getAttribute("path") + '.' + className;
        Class aClass = null;

        try {
            ClassLoader classLoader = Thread.currentThread()
                    .getContextClassLoader();
            aClass = classLoader.loadClass(className);
        } catch (ClassNotFoundException ex) {
            // An unloadable class is reported and gets no class element at all.
            System.out.println(ex.getMessage());
            return;
        }
        // find all methods of this class
        Element element = doc.createElement("class");
        // Unlike the loaded name, this keeps the extension, e.g. "org.x.Foo.java".
        String path = parent.getAttribute("path") + '.' + file.getName();
        element.setAttribute("path", path);
        element.setAttribute("name", file.getName());
        parent.appendChild(element);

        // getDeclaredMethods includes private methods but not inherited ones or constructors;
        // overloads produce several elements with the same name.
        Method[] methods = aClass.getDeclaredMethods();

        for (int i = 0, n = methods.length; i < n; i++) {
            Method method = methods[i];

            Element suElement = doc.createElement("method");
            path = parent.getAttribute("path") + '.' + method.getName();
            suElement.setAttribute("name", method.getName());
            element.appendChild(suElement);
        }
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }
}
