/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.schedule.entry;

import org.json.JSONObject;

/**
 * A report or form entry of the data file: {id, folder, name, path, device}.
 */
public class ReportletEntry {

    private final JSONObject data;

    public ReportletEntry(JSONObject data) {
        this.data = data;
    }

    public String getDisplayName() {
        return data.getString("name");
    }

    public String getPath() {
        return data.getString("path");
    }

    public boolean isForm() {
        return getPath().endsWith(".frm");
    }
}
