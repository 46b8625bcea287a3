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
import java.util.ArrayList;
import java.util.List;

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
     * The items of the data file's list whose field has the given value, compared as text.
     */
    public static List<JSONObject> findAll(String list, String field, Object value) {
        JSONArray items = FRContext.getCurrentEnv().getData().getJSONArray(list);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < items.length(); i++) {
            if (String.valueOf(value).equals(String.valueOf(items.getJSONObject(i).opt(field)))) {
                found.add(items.getJSONObject(i));
            }
        }
        return found;
    }

    /**
     * The first of those items, null for none.
     */
    public static JSONObject find(String list, String field, Object value) {
        List<JSONObject> found = findAll(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
