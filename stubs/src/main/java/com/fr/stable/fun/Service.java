/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.fun;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the requests whose op equals actionOP().
 */
public interface Service {

    String actionOP();

    void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception;
}
