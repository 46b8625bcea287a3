/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.base;

/**
 * The execute log settings: whether form execution is recorded.
 */
public class LogConfig {

    private volatile boolean recordExe4form;

    public boolean isRecordExe4form() {
        return recordExe4form;
    }

    public void setRecordExe4form(boolean recordExe4form) {
        this.recordExe4form = recordExe4form;
    }
}
