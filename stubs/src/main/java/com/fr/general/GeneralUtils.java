/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

public class GeneralUtils {

    /** The stand-in host's own build number. */
    public static final String BUILD_NO = "standin-2026.12";

    public static String readBuildNO() {
        return BUILD_NO;
    }
}
