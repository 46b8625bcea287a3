/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web.service;

import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.FSAuthenticationManager;

import javax.servlet.http.HttpServletRequest;

public class ServiceUtils {

    public static final long NO_AUTHENTICATED_USER = -1L;

    public static long getCurrentUserID(HttpServletRequest req) {
        FSAuthentication authentication = FSAuthenticationManager.exAuth4FineServer(req);
        return authentication == null ? NO_AUTHENTICATED_USER : authentication.getUserInfo().getId();
    }
}
