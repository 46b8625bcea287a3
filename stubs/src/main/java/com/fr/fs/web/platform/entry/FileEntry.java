/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web.platform.entry;

import org.json.JSONObject;

/**
 * A result file entry of the data file: {id, folder, name, path, device}; path is in the
 * env.
 */
public class FileEntry {

    private final JSONObject data;

    public FileEntry(JSONObject data) {
        this.data = data;
    }

    public long getId() {
        return data.getLong("id");
    }

    public String getDisplayName() {
        return data.getString("name");
    }

    public String getPath() {
        return data.optString("path");
    }
}
