/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads each plugin.xml on the class path and creates its extensions, each kept in
 * ExtraClassManager under its point.
 */
public class PluginLoader {

    private static final PluginLoader LOADER = new PluginLoader();

    private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();

    public static PluginLoader getLoader() {
        return LOADER;
    }

    public synchronized void init() throws Exception {
        if (!plugins.isEmpty()) {
            return;
        }
        for (java.net.URL url : java.util.Collections.list(PluginLoader.class.getClassLoader().getResources("plugin.xml"))) {
            try (InputStream in = url.openStream()) {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                String id = text(root, "id");
                NodeList extensions = root.getElementsByTagName("extension");
                for (int i = 0; i < extensions.getLength(); i++) {
                    Element extension = (Element) extensions.item(i);
                    ExtraClassManager.getInstance().addArray(extension.getAttribute("point"), Class.forName(extension.getAttribute("class")).newInstance());
                }
                plugins.put(id, new Plugin(text(root, "version")));
            }
        }
    }

    private static String text(Element root, String tag) {
        return root.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    public Plugin getPluginById(String id) {
        return plugins.get(id);
    }
}
