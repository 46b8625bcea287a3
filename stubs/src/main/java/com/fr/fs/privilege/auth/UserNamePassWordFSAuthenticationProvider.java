/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.auth;

import com.fr.fs.base.entity.User;
import com.fr.fs.control.UserControl;
import com.fr.general.FArray;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;

/**
 * Checks a name and password against the users.
 */
public class UserNamePassWordFSAuthenticationProvider {

    /**
     * The stand-in keeps its passwords plain, so encrypted makes no difference.
     */
    public UserNamePassWordFSAuthenticationProvider(boolean encrypted) {
    }

    /**
     * True when the password is the user's; then sets root and the user's roles as authorities.
     */
    public boolean authenticate(UsernamePasswordAuthentication authentication) {
        Long id = UserControl.getInstance().getUser(authentication.getUsername());
        User user = id == null ? null : UserControl.getInstance().getUser(id.longValue());
        if (user == null || !user.getPassword().equals(authentication.getPassword())) {
            return false;
        }
        authentication.setRoot(user.isRoot());
        authentication.setAuthorities(new FArray(UserControl.getInstance().getAllSRoleNames(id)));
        return true;
    }
}
