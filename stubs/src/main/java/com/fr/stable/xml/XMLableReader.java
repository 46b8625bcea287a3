/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads one element: the element itself (isAttr) or a child of the element being read
 * (isChildNode).
 */
public class XMLableReader {

    private final Element element;
    private final boolean child;

    public XMLableReader(Element element, boolean child) {
        this.element = element;
        this.child = child;
    }

    public boolean isAttr() {
        return !child;
    }

    public boolean isChildNode() {
        return child;
    }

    public String getTagName() {
        return element.getTagName();
    }

    public String getAttrAsString(String name, String defaultValue) {
        return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
    }

    public boolean getAttrAsBoolean(String name, boolean defaultValue) {
        return element.hasAttribute(name) ? Boolean.parseBoolean(element.getAttribute(name)) : defaultValue;
    }

    /**
     * Hands this element to the object, then each child element.
     */
    public void readXMLObject(XMLObject object) {
        object.readXML(new XMLableReader(element, false));
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.readXML(new XMLableReader((Element) node, true));
            }
        }
    }
}
