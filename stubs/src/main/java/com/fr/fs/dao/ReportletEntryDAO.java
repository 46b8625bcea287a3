/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.dao;

import com.fr.base.Env;
import com.fr.fs.schedule.entry.ReportletEntry;

import org.json.JSONObject;

public class ReportletEntryDAO {

    private static final ReportletEntryDAO INSTANCE = new ReportletEntryDAO();

    public static ReportletEntryDAO getInstance() {
        return INSTANCE;
    }

    /**
     * Null for an unknown entry.
     */
    public ReportletEntry findByID(long id) {
        JSONObject entry = Env.find("entries", "id", id);
        return entry == null ? null : new ReportletEntry(entry);
    }
}
