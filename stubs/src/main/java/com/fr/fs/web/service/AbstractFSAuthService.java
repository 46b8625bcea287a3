/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web.service;

import com.fr.fs.control.UserControl;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.privilege.base.PrivilegeVote;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A service for signed-in users.
 */
public abstract class AbstractFSAuthService extends AbstractClusterDispatchService {

    public abstract boolean checkAuth(HttpServletRequest req, HttpServletResponse res) throws Exception;

    public static String getUsername(HttpServletRequest req) {
        return FSAuthenticationManager.exAuth4FineServer(req).getUserInfo().getUsername();
    }

    public static String getUserShowName(HttpServletRequest req) {
        return UserControl.getInstance().getUser(ServiceUtils.getCurrentUserID(req)).getRealname();
    }

    /**
     * Signs the session out when its user is gone from the users.
     */
    protected void syncUserID(HttpServletRequest req) {
        FSAuthentication authentication = FSAuthenticationManager.exAuth4FineServer(req);
        if (authentication != null && UserControl.getInstance().getUser(authentication.getUserInfo().getId()) == null) {
            req.getSession().removeAttribute(FSAuthenticationManager.AUTH_KEY);
        }
    }

    /**
     * Permitted for a signed-in user.
     */
    protected PrivilegeVote getFSVote(HttpServletRequest req, HttpServletResponse res) {
        return new PrivilegeVote(FSAuthenticationManager.exAuth4FineServer(req) != null);
    }
}
