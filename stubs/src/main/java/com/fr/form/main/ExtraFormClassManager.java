/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.form.main;

import com.fr.plugin.ExtraClassManager;

/**
 * The form's extensions, such as "JavaScriptPlaceHolder" and "StylePlaceHolder".
 */
public class ExtraFormClassManager extends ExtraClassManager {

    private static final ExtraFormClassManager INSTANCE = new ExtraFormClassManager();

    public static ExtraFormClassManager getInstance() {
        return INSTANCE;
    }
}
