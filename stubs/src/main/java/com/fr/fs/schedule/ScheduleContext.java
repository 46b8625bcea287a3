/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.schedule;

import com.fr.base.Env;
import com.fr.fs.web.platform.entry.FileEntry;
import com.fr.schedule.task.ScheduleTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The data file's result files ("files") and schedule tasks ("tasks").
 */
public class ScheduleContext {

    public static ScheduleContext createDAOSession() {
        return new ScheduleContext();
    }

    /**
     * The object of that id, null for none.
     */
    public Object load(Class<?> type, long id) {
        List<Object> found = listByFieldValue(type, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<Object> listByFieldValue(Class<?> type, String field, Object value) {
        boolean task = type == ScheduleTask.class;
        List<Object> found = new ArrayList<Object>();
        for (JSONObject item : Env.findAll(task ? "tasks" : "files", field, value)) {
            found.add(task ? new ScheduleTask(item) : new FileEntry(item));
        }
        return found;
    }
}
