/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.base.entity;

import org.json.JSONObject;

/**
 * A user of the data file: {id, name, password, showName, root, roles, departmentPost, entries}.
 */
public class User {

    private final JSONObject data;

    public User(JSONObject data) {
        this.data = data;
    }

    public long getId() {
        return data.getLong("id");
    }

    public String getUsername() {
        return data.getString("name");
    }

    public String getPassword() {
        return data.getString("password");
    }

    public String getRealname() {
        return data.optString("showName", getUsername());
    }

    public boolean isRoot() {
        return data.optBoolean("root");
    }

    public String[] getList(String field) {
        return data.getJSONArray(field).toList().stream().map(String::valueOf).toArray(String[]::new);
    }
}
