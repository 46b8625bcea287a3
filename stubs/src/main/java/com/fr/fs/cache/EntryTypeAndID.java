/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.cache;

public class EntryTypeAndID {

    private final int type;
    private final long id;

    public EntryTypeAndID(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
