/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs;

import com.fr.base.FRContext;

public class FSContext {

    /**
     * Loads the platform's data before it is used.
     */
    public static void initData() {
        FRContext.getCurrentEnv().getData();
    }
}
