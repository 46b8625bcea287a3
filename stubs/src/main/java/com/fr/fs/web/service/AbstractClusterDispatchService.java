/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web.service;

import com.fr.stable.fun.Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A service that a cluster node may hand to another node; the stand-in is a single node.
 */
public abstract class AbstractClusterDispatchService implements Service {

    public abstract void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        process(req, res, sessionID);
    }

    /**
     * True when another node served the request; a single node serves every request itself.
     */
    protected boolean checkDispatch(HttpServletRequest req, HttpServletResponse res, String sessionID) {
        return false;
    }
}
