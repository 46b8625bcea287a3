/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable;

public class StableUtils {

    /**
     * Escapes markup so that the text cannot open a script; null stays null.
     */
    public static String replaceScript4Xss(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
