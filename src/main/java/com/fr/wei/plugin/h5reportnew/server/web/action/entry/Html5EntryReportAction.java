/*
 * Handles the entry_report command, which opens a directory entry by ID on the HTML5 client. The
 * entry ID is resolved to a type and an internal ID. Ordinary reportlet entries are routed to a
 * form or report page titled with the entry's display name, and BI entries are redirected. Other
 * types get only the no-cache headers and no body.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.entry;

import com.fr.fs.cache.EntryTypeAndID;
import com.fr.fs.dao.ReportletEntryDAO;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.service.FSEntryService;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5EntryReportAction extends ActionNoSessionCMD {


    @Override
    public String getCMD() {
        return "entry_report";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse rep) throws Exception {
        String entryId = WebUtils.getHTTPRequestParameter(req, "id");
        EntryTypeAndID entryTypeAndID = FSEntryService.dealWithEntryInfo(entryId);
        rep.setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
        rep.setHeader("Expires", "0");
        rep.setHeader("Pragma", "no-cache");

        if (ComparatorUtils.equals(Integer.valueOf(entryTypeAndID.getType()), "2")) {//普通模板
            ReportletEntry reportletEntry = ReportletEntryDAO.getInstance().findByID(entryTypeAndID.getId());
            Map paraMap = new HashMap();

            // The page receives the raw request id as entryID, not the resolved internal ID used
            // for the lookup above.
            paraMap.put("entryID", entryId);

            Locale locale = WebUtils.getLocale(req);
            paraMap.put("language", locale);

            JSONObject customJSBridgeInfo = Html5Manager.getInstance().getCustomJSBridgeInfo();
            paraMap.put("customJSBridge", customJSBridgeInfo);


            // isForm chooses the form page over the report page; both receive the same parameter
            // map and display-name title.
            if (reportletEntry.isForm()) {
                Html5RouterManager.route2Form(rep, paraMap, reportletEntry.getDisplayName());
            } else {
                Html5RouterManager.route2Report(rep, paraMap, reportletEntry.getDisplayName());
            }

        } else if (ComparatorUtils.equals(Integer.valueOf(entryTypeAndID.getType()), "1")) {//BI模板
            // Redirects to the same request URI with op=h5, cmd=entry_report and the original id;
            // nothing else is written.
            rep.sendRedirect(req.getRequestURI() + "?op=h5&cmd=entry_report&id=" + entryId);
        }
    }
}
