/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.base;

import com.fr.file.XMLFileManager;
import com.fr.general.IOUtils;
import com.fr.stable.xml.XMLPrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The host's working folder: resources/ (settings and the stand-in's data file standin.json) and
 * reportlets/ (templates).
 */
public class Env {

    private final File folder;
    private JSONObject data;

    public Env(String path) {
        this.folder = new File(path);
    }

    public File getFile(String name) {
        return new File(folder, name);
    }

    public void writeResource(XMLFileManager manager) throws Exception {
        XMLPrintWriter writer = new XMLPrintWriter();
        manager.writeXML(writer);
        writer.writeTo(getFile("resources/" + manager.fileName()));
    }

    public synchronized JSONObject getData() {
        if (data == null) {
            try (InputStream in = new FileInputStream(getFile("resources/standin.json"))) {
                data = new JSONObject(IOUtils.inputStream2String(in));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the data file", e);
            }
        }
        return data;
    }

    /**
     * The first item of the data file's list whose field has the given value, compared as text.
     */
    public static JSONObject find(String list, String field, Object value) {
        JSONArray items = FRContext.getCurrentEnv().getData().getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(value).equals(String.valueOf(items.getJSONObject(i).opt(field)))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
