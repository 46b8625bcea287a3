/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each recorded execution: its book path, type and info.
 */
public class RecordManager {

    private final List<Object[]> records = new CopyOnWriteArrayList<Object[]>();

    public void recordExecuteInfo(String bookPath, DeclareRecordType type, ExecuteInfo info) {
        records.add(new Object[]{bookPath, type, info});
    }

    public List<Object[]> getRecords() {
        return records;
    }
}
