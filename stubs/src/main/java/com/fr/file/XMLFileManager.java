/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.file;

import com.fr.base.FRContext;
import com.fr.stable.xml.XMLObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A settings object kept in resources/fileName() of the current env.
 */
public abstract class XMLFileManager implements XMLObject {

    public abstract String fileName();

    public abstract void writeXML(XMLPrintWriter writer);

    public boolean readXMLFile() {
        File file = FRContext.getCurrentEnv().getFile("resources/" + fileName());
        if (!file.isFile()) {
            return false;
        }
        try {
            new XMLableReader(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), false).readXMLObject(this);
            return true;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
