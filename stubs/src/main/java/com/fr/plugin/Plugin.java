/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.plugin;

public class Plugin {

    private final String id;
    private final String version;

    public Plugin(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
