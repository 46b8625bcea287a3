/*
 * Provides an abstract base for services that check access. It initializes platform data and syncs
 * the user id from the request. It then grants access when the platform vote permits it or when
 * common-access authentication yields a root user.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.FSContext;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.privilege.Authentication;
import com.fr.privilege.authentication.AuthenticationFactory;
import com.fr.privilege.base.PrivilegeVote;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 权限校验服务
 */
public abstract class Html5AuthService extends AbstractFSAuthService {
    @Override
    public boolean checkAuth(HttpServletRequest req, HttpServletResponse res) throws Exception {
        FSContext.initData();
        syncUserID(req);
        PrivilegeVote vote = getFSVote(req, res);
        Authentication auth = AuthenticationFactory.exAuth4CommonAccess(req);
        // Access is refused only when both tests fail: a denied vote together with either no
        // authentication or a non-root one.
        if (!vote.isPermitted() && (auth == null || !auth.isRoot())) {
            return false;
        }
        return true;
    }
}
