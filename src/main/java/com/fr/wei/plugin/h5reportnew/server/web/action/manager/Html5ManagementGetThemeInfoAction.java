/*
 * Answers the theme_get command by reading the shared Html5Manager singleton and writing its
 * current theme and its isCustom flag back as one JSON object; nothing is changed or persisted.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.manager;

import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 主题管理-获取主题信息
 */
public class Html5ManagementGetThemeInfoAction extends ActionNoSessionCMD {


    public String getCMD() {
        return "theme_get";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Html5Manager manager = Html5Manager.getInstance();
        JSONObject jsonObject = JSONObject.create();
        // Both values come from the same singleton that theme_save updates and writes back as a
        // resource.
        jsonObject.put("theme", manager.getTheme());
        jsonObject.put("isCustom", manager.isCustom());

        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(jsonObject);
        writer.flush();
        writer.close();
    }
}
