/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core.reserve;

import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportletDealWith {

    /**
     * Writes the report's mobile JSON; extra values, when given, join the session's parameters.
     */
    public static void dealWithMobile(HttpServletRequest req, HttpServletResponse res, ReportSessionIDInfor session, Map<String, Object> extra) throws Exception {
        Map<String, Object> parameters = new HashMap<String, Object>(session.getParameterMap());
        if (extra != null) {
            parameters.putAll(extra);
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(session.createMobileJSON(parameters));
        writer.flush();
    }
}
