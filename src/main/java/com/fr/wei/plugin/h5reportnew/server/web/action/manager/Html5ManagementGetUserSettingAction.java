/*
 * Answers setting_get with one JSON object built from several sources: the product-plan flags from
 * the Html5Manager singleton, the plugin's own version, the logged-in user name and, when a
 * license can be read, its company name and MAC address. After the response is written, a set
 * close-product-plan flag is cleared and the manager is written back as a resource. A true close
 * flag is therefore reported once and then reset.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.manager;

import com.fr.base.FRContext;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.json.JSONObject;
import com.fr.mobile.util.FMobileLicUtils;
import com.fr.plugin.PluginLoader;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用户信息获取
 */
public class Html5ManagementGetUserSettingAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "setting_get";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Html5Manager manager = Html5Manager.getInstance();
        JSONObject jsonObjectStatus = new JSONObject();
        jsonObjectStatus.put("isJoinProductPlan", manager.isJoinProductPlan());
        jsonObjectStatus.put("isCloseProductPlan", manager.isCloseProductPlan());
        jsonObjectStatus.put("h5Version", getCurrentVersion());

        // A non-null result from the server-side authentication check means a user is logged in.
        // Otherwise username is sent as an empty string rather than left out, so the key is always
        // present.
        if (FSAuthenticationManager.exAuth4FineServer(req) != null){
            jsonObjectStatus.put("username", AbstractFSAuthService.getUsername(req));
        } else {
            jsonObjectStatus.put("username", "");
        }

        JSONObject licInfo = FMobileLicUtils.getJsonFromLic();
        // Without a readable license, both license keys are left out of the JSON entirely.
        if(licInfo != null) {
            jsonObjectStatus.put("companyname", licInfo.optString("COMPANYNAME"));
            jsonObjectStatus.put("licmac", licInfo.optString("MACADDRESS"));
        } 

        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(jsonObjectStatus);
        writer.flush();
        writer.close();

        // This runs after the writer is closed, so the client has already received the value read
        // above, before the reset.
        if (manager.isCloseProductPlan()) {
            manager.setCloseProductPlan(false);
            FRContext.getCurrentEnv().writeResource(Html5Manager.getInstance());
        }
    }

    /**
     * Looks up this plugin by its constant id through the plugin loader and returns the version
     * string it reports.
     */
    private String getCurrentVersion() throws Exception {
        return PluginLoader.getLoader().getPluginById(Html5Constants.PLUGIN_ID).getVersion();
    }

}
