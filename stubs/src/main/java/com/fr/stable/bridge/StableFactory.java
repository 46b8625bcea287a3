/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StableFactory {

    private static final Map<String, Object> MARKED = new ConcurrentHashMap<String, Object>();

    public static void registerMarkedObject(String mark, Object object) {
        MARKED.put(mark, object);
    }

    public static <T> T getMarkedInstanceObjectFromClass(String mark, Class<T> type) {
        Object object = MARKED.get(mark);
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
