/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.auth;

import com.fr.fs.base.entity.UserInfo;
import com.fr.privilege.Authentication;

/**
 * The signed-in user, kept in the session attribute "fr_fs_auth_key".
 */
public interface FSAuthentication extends Authentication {

    UserInfo getUserInfo();
}
