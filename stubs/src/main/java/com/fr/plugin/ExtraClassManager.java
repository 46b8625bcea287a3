/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.plugin;

import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.fun.impl.AbstractFunctionProcessor;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The extensions registered under each mark, and the usage counter of functions.
 */
public class ExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    private final Map<String, Set<Object>> arrays = new ConcurrentHashMap<String, Set<Object>>();
    private final Map<Integer, Integer> usage = new ConcurrentHashMap<Integer, Integer>();
    private final FunctionProcessor functionProcessor = new AbstractFunctionProcessor() {
        @Override
        public int getId() {
            return 0;
        }

        @Override
        public void recordFunction(FunctionProcessor function) {
            usage.merge(function.getId(), 1, Integer::sum);
        }
    };

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    public void addArray(String mark, Object extension) {
        arrays.computeIfAbsent(mark, k -> new CopyOnWriteArraySet<Object>()).add(extension);
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> getArray(String mark) {
        return Collections.unmodifiableSet((Set<T>) arrays.getOrDefault(mark, Collections.emptySet()));
    }

    public FunctionProcessor getFunctionProcessor() {
        return functionProcessor;
    }

    public int getUsage(int functionID) {
        return usage.getOrDefault(functionID, 0);
    }
}
