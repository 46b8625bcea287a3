/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.json;

public class JSONObject extends org.json.JSONObject {

    public static final JSONObject EMPTY = new JSONObject();

    public JSONObject() {
    }

    public JSONObject(String source) {
        super(source);
    }

    public static JSONObject create() {
        return new JSONObject();
    }
}
