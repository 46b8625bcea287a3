/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.plugin;

import com.fr.plugin.ExtraClassManager;

/**
 * The platform's extensions, such as the sign-in providers under "CodeToFsUserProvider".
 */
public class ExtraPlatformClassManager extends ExtraClassManager {

    private static final ExtraPlatformClassManager INSTANCE = new ExtraPlatformClassManager();

    public static ExtraPlatformClassManager getInstance() {
        return INSTANCE;
    }
}
