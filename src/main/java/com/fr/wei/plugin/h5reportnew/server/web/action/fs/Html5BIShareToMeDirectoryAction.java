/*
 * Serves the h5_bi_share2me command. It opens the HTML5 sub-directory tree page, titled with the
 * localized FS-H5-BI-Share-To-Me text, and passes the request locale plus an isShare2Me flag set
 * to true, with no parent folder ID.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.general.Inter;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5BIShareToMeDirectoryAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_bi_share2me";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse rep) throws Exception {
        Map paraMap = new HashMap();

        Locale locale = WebUtils.getLocale(req);
        paraMap.put("language", locale);
        paraMap.put("isShare2Me", true);

        Html5RouterManager.route2SubDirectoryTree(rep, paraMap, Inter.getLocText("FS-H5-BI-Share-To-Me"));
    }
}
