/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Texts from the locale files that plates add, in the server's locale; the key itself when none
 * has it.
 */
public class Inter {

    private static final List<String> LOCALE_FILES = new CopyOnWriteArrayList<String>();

    public static void addLocaleFile(String bundle) {
        LOCALE_FILES.add(bundle);
    }

    public static String getLocText(String key) {
        for (String bundle : LOCALE_FILES) {
            try {
                return ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(key);
            } catch (MissingResourceException e) {
                // the next file may have it
            }
        }
        return key;
    }
}
