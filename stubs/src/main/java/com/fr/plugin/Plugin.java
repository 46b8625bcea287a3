/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.plugin;

public class Plugin {

    private final String version;

    public Plugin(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
