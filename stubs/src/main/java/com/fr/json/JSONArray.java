/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.json;

public class JSONArray extends org.json.JSONArray {

    public static JSONArray create() {
        return new JSONArray();
    }
}
