/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RequestCMDReceiver {

    String getCMD();

    void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
