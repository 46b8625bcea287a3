/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

import com.fr.stable.EnvChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeneralContext {

    private static final List<EnvChangedListener> LISTENERS = new CopyOnWriteArrayList<EnvChangedListener>();

    public static void addEnvChangedListener(EnvChangedListener listener) {
        LISTENERS.add(listener);
    }

    public static void fireEnvChanged() {
        for (EnvChangedListener listener : LISTENERS) {
            listener.envChanged();
        }
    }
}
