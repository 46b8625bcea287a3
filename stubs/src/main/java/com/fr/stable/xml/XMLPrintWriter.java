/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a document tag by tag; writeTo saves it.
 */
public class XMLPrintWriter {

    private final Document document;
    private Node current;

    public XMLPrintWriter() throws Exception {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        current = document;
    }

    public XMLPrintWriter startTAG(String tag) {
        current = current.appendChild(document.createElement(tag));
        return this;
    }

    /**
     * A null value writes no attribute.
     */
    public XMLPrintWriter attr(String name, Object value) {
        if (value != null) {
            ((Element) current).setAttribute(name, String.valueOf(value));
        }
        return this;
    }

    public XMLPrintWriter end() {
        current = current.getParentNode();
        return this;
    }

    public void writeTo(File file) throws Exception {
        file.getParentFile().mkdirs();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(document), new StreamResult(file));
    }
}
