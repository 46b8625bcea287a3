/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable;

import com.fr.report.stable.fun.Actor;
import com.fr.web.core.ReportSessionIDInfor;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The host calls createContext4Tpl, then flushHtml with the map that it returned.
 */
public abstract class PageActor implements Actor {

    public abstract Map<String, Object> createContext4Tpl(HttpServletRequest request, ReportSessionIDInfor session);

    public abstract void flushHtml(HttpServletRequest req, HttpServletResponse res, Map<String, Object> map, ReportSessionIDInfor session) throws IOException;
}
