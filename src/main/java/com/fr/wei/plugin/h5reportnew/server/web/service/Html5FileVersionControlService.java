/*
 * Serves h5_file_version with a JSON object holding two version strings: the H5 plugin version
 * from the plugin loader under h5, and the build number read by GeneralUtils under vanCharts.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.general.GeneralUtils;
import com.fr.json.JSONObject;
import com.fr.plugin.PluginLoader;
import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 返回h5和图表资源的版本号
 */
public class Html5FileVersionControlService implements Service {

    public static final String NONE_VERSION = "0";

    @Override
    public String actionOP() {
        return "h5_file_version";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONObject jsonObject = JSONObject.create();
        jsonObject.put("h5", getCurrentVersion());
        jsonObject.put("vanCharts", getVanChartsVersion());
        writer.print(jsonObject);
        writer.flush();
        writer.close();
    }

    /**
     * Reports the build number read by GeneralUtils as the chart resource version.
     */
    private String getVanChartsVersion() {
        return GeneralUtils.readBuildNO();
    }

    /**
     * Same lookup as in the setting_get action: the plugin found by its constant id reports its
     * version.
     */
    private String getCurrentVersion() throws Exception {
        return PluginLoader.getLoader().getPluginById(Html5Constants.PLUGIN_ID).getVersion();
    }
}
