/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.schedule.task;

import org.json.JSONObject;

/**
 * A schedule task of the data file: {name, reportlet, file}; file is its result in the env.
 */
public class ScheduleTask {

    private final JSONObject data;

    public ScheduleTask(JSONObject data) {
        this.data = data;
    }

    public String getReportletPath() {
        return data.getString("reportlet");
    }

    public String getResultPath() {
        return data.getString("file");
    }
}
