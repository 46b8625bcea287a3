/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.entity;

import com.fr.fs.base.entity.UserInfo;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.general.FArray;

public class DaoFSAuthentication implements FSAuthentication {

    private final UserInfo userInfo;
    private boolean root;
    private boolean authenticated;
    private FArray authorities;

    public DaoFSAuthentication(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setAuthorities(FArray authorities) {
        this.authorities = authorities;
    }
}
