/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.cache;

import com.fr.base.FRContext;
import com.fr.fs.base.entity.Folder;
import com.fr.fs.control.UserControl;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

/**
 * A folder of the data file: {id, name, parent}; its result files (type 1) and entries (type 2)
 * name it as their folder.
 */
public class EntryTreeFolderNode {

    private final org.json.JSONObject folder;

    public EntryTreeFolderNode(org.json.JSONObject folder) {
        this.folder = folder;
    }

    public Folder getFolder() {
        return new Folder(folder.getString("name"));
    }

    /**
     * The folder's entries that the user may open and whose device mask holds the boundary (0:
     * every device), then, with folders, each sub-folder with its own list under "ChildNodes".
     */
    public JSONArray createAllDeviceEntryJSONArray(long userId, boolean withFolders, long boundary) {
        JSONArray nodes = JSONArray.create();
        for (int type = 1; type <= 2; type++) {
            org.json.JSONArray entries = FRContext.getCurrentEnv().getData().getJSONArray(type == 1 ? "files" : "entries");
            for (int i = 0; i < entries.length(); i++) {
                org.json.JSONObject entry = entries.getJSONObject(i);
                if (entry.getLong("folder") == folder.getLong("id") && (boundary == 0 || (entry.getLong("device") & boundary) != 0)
                        && UserControl.getInstance().hasEntryPrivilege(userId, type, entry.getLong("id"))) {
                    nodes.put(node(type + "" + entry.getLong("id"), entry.getString("name"), false));
                }
            }
        }
        org.json.JSONArray folders = FRContext.getCurrentEnv().getData().getJSONArray("folders");
        for (int i = 0; withFolders && i < folders.length(); i++) {
            org.json.JSONObject child = folders.getJSONObject(i);
            if (child.getLong("parent") == folder.getLong("id")) {
                nodes.put(node(child.get("id"), child.getString("name"), true)
                        .put("ChildNodes", new EntryTreeFolderNode(child).createAllDeviceEntryJSONArray(userId, true, boundary)));
            }
        }
        return nodes;
    }

    private static JSONObject node(Object id, String text, boolean isParent) {
        JSONObject node = JSONObject.create();
        node.put("id", id);
        node.put("text", text);
        node.put("isParent", isParent);
        return node;
    }
}
