/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs;

/**
 * What the platform's banner shows.
 */
public enum BannerType {
    NONE, LOGO, LOGO_AND_TITLE;

    public int toInt() {
        return ordinal();
    }
}
