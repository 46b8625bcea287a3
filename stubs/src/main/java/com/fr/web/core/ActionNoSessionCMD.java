/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core;

import com.fr.stable.web.RequestCMDReceiver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An action for one cmd; with a session id or without one.
 */
public abstract class ActionNoSessionCMD implements RequestCMDReceiver {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        actionCMD(req, res);
    }
}
