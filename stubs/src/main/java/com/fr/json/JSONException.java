/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.json;

public class JSONException extends org.json.JSONException {

    public JSONException(String message) {
        super(message);
    }
}
