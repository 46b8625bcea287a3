/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web;

import javax.servlet.http.HttpServletRequest;

public class Browser {

    private final String userAgent;

    private Browser(String userAgent) {
        this.userAgent = userAgent == null ? "" : userAgent;
    }

    public static Browser resolve(HttpServletRequest request) {
        return new Browser(request.getHeader("User-Agent"));
    }

    /**
     * Old Internet Explorer picks its mode from the page's doctype.
     */
    public boolean shouldCheckHTMLType() {
        return !userAgent.contains("MSIE");
    }
}
