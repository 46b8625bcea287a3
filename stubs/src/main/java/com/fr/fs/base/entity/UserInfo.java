/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.base.entity;

public class UserInfo {

    private final long id;
    private final String username;

    public UserInfo(long id, String username, String password) {
        this.id = id;
        this.username = username;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
