/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.privilege.authentication;

import com.fr.general.FArray;
import com.fr.privilege.Authentication;

/**
 * A name and password to check; the check sets root and authorities.
 */
public class UsernamePasswordAuthentication implements Authentication {

    private final String username;
    private final String password;
    private boolean root;
    private FArray authorities;

    public UsernamePasswordAuthentication(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public FArray getAuthorities() {
        return authorities;
    }

    public void setAuthorities(FArray authorities) {
        this.authorities = authorities;
    }
}
