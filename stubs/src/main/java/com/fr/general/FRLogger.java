/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands on to java.util.logging and keeps the execute record.
 */
public class FRLogger {

    private static final FRLogger LOGGER = new FRLogger();

    private final Logger logger = Logger.getLogger("com.fr");
    private final RecordManager recordManager = new RecordManager();

    public static FRLogger getLogger() {
        return LOGGER;
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }

    public void log(Level level, String message) {
        logger.log(level, message);
    }

    public void log(Level level, String message, Throwable e) {
        logger.log(level, message, e);
    }

    public RecordManager getRecordManager() {
        return recordManager;
    }

    /**
     * "name=value" pairs in name order, joined by commas, leaving out the excluded names.
     */
    public static String createParamString(Map<?, ?> parameters, String[] exclude) {
        Map<String, Object> sorted = new TreeMap<String, Object>();
        for (Map.Entry<?, ?> entry : parameters.entrySet()) {
            if (!Arrays.asList(exclude).contains(String.valueOf(entry.getKey()))) {
                sorted.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : ",").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
