/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.fun.impl;

/**
 * Decides parts of the mobile JSON; the registered one with the highest layerIndex() wins.
 */
public abstract class AbstractMobileJSONProcessor {

    public abstract boolean shouldCreateSubmitBtnJSON();

    public int currentAPILevel() {
        return 1;
    }

    public int layerIndex() {
        return 0;
    }
}
