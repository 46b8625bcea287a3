/*
 * Handles theme_save by taking the theme request parameter, storing it on the Html5Manager
 * singleton when it is not empty, and then writing the manager out as a resource so the setting
 * persists; no response body is written.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.manager;

import com.fr.base.FRContext;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 主题管理-保存主题信息
 */
public class Html5ManagementSaveThemeInfoAction extends ActionNoSessionCMD {


    public String getCMD() {
        return "theme_save";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String parameter = WebUtils.getHTTPRequestParameter(req, "theme");
        // An empty or absent theme leaves the stored theme unchanged, yet the manager is still
        // written back below.
        if (StringUtils.isNotEmpty(parameter)) {
            Html5Manager.getInstance().setTheme(parameter);
        }

        FRContext.getCurrentEnv().writeResource(Html5Manager.getInstance());
    }
}
