/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.auth;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FSAuthenticationManager {

    public static final String AUTH_KEY = "fr_fs_auth_key";

    /**
     * The session's signed-in user, or null.
     */
    public static FSAuthentication exAuth4FineServer(HttpServletRequest req) {
        HttpSession session = req.getSession(false);
        return session == null ? null : (FSAuthentication) session.getAttribute(AUTH_KEY);
    }
}
