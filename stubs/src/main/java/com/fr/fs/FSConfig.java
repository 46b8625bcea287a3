/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs;

import com.fr.base.FRContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The platform's values, from "platform" of the data file.
 */
public class FSConfig {

    private static final FSConfig INSTANCE = new FSConfig();

    public static FSConfig getProviderInstance() {
        return INSTANCE;
    }

    public SystemAttr getSystemAttr() {
        return new SystemAttr(platform());
    }

    /**
     * The values that the platform's pages show, with the user's name and id.
     */
    public Map<String, Object> getFSParaMap(String userName, long userId) {
        Map<String, Object> map = new HashMap<String, Object>(platform().toMap());
        map.put("userName", userName);
        map.put("userID", userId);
        return map;
    }

    private static JSONObject platform() {
        return FRContext.getCurrentEnv().getData().getJSONObject("platform");
    }
}
