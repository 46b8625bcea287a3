/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.privilege.authentication;

import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.privilege.Authentication;

import javax.servlet.http.HttpServletRequest;

public class AuthenticationFactory {

    public static Authentication exAuth4CommonAccess(HttpServletRequest req) {
        return FSAuthenticationManager.exAuth4FineServer(req);
    }
}
