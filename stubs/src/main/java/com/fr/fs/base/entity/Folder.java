/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.base.entity;

public class Folder {

    private final String displayName;

    public Folder(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
