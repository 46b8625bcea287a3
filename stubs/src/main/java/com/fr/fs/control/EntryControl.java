/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.control;

import com.fr.base.Env;
import com.fr.fs.cache.EntryTreeFolderNode;

import org.json.JSONObject;

/**
 * The data file's folders.
 */
public class EntryControl {

    private static final EntryControl INSTANCE = new EntryControl();

    public static EntryControl getInstance() {
        return INSTANCE;
    }

    /**
     * Null for an unknown folder.
     */
    public EntryTreeFolderNode getFolderNode(long id) {
        JSONObject folder = Env.find("folders", "id", id);
        return folder == null ? null : new EntryTreeFolderNode(folder);
    }
}
