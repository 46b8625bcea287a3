/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core;

import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Hands the request to the action whose getCMD() equals its cmd.
 */
public class WebActionsDispatcher {

    public static void dealForActionNoSessionIDCMD(HttpServletRequest req, HttpServletResponse res, ActionNoSessionCMD[] actions) throws Exception {
        dealForActionCMD(req, res, null, actions);
    }

    public static void dealForActionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID, RequestCMDReceiver[] actions) throws Exception {
        for (RequestCMDReceiver action : actions) {
            if (action.getCMD().equals(WebUtils.getHTTPRequestParameter(req, "cmd"))) {
                action.actionCMD(req, res, sessionID);
                return;
            }
        }
    }
}
