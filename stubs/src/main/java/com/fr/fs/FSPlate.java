/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs;

/**
 * A part of the management page: the scripts that it loads and the locale files of its texts.
 */
public interface FSPlate {

    String[] getPlateJavaScriptFiles();

    String[] getLocaleFiles();
}
