/*
 * Serves the h5_fs_sub command. Anonymous users are routed to the login page with no automatic
 * login attempt. Logged-in users get the HTML5 sub-directory tree page for the folder named by id,
 * titled with that folder's display name.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.fs.control.EntryControl;
import com.fr.general.ComparatorUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5FSSubDirectoryAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_sub";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse rep) throws Exception {
        if (Html5FSUtils.isUserNoAuthenticate(req)) {
            Html5RouterManager.route2Login(rep);
        } else {
            String targetId = WebUtils.getHTTPRequestParameter(req, "id");
            String pageName = "";
            // With id missing or the literal "null", the title stays empty, but parentID below
            // still receives the raw value, which may be null or "null". A non-numeric id throws
            // NumberFormatException before routing.
            if (StringUtils.isNotEmpty(targetId) && !ComparatorUtils.equals("null", targetId)) {
                long id = Long.valueOf(targetId);

                pageName = EntryControl.getInstance().getFolderNode(id).getFolder().getDisplayName();
            }

            Map paraMap = new HashMap();

            Locale locale = WebUtils.getLocale(req);
            paraMap.put("language", locale);
            paraMap.put("parentID", targetId);

            Html5RouterManager.route2SubDirectoryTree(rep, paraMap, pageName);
        }
    }
}
