/*
 * Answers the h5_fs_title command with a JSON object of login-page branding read from the FS
 * system attributes: the login title, the banner type's integer code and the logo image ID.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.fs.FSConfig;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5FSGetTitleInfoAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_title";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse rep) throws Exception {

        JSONObject  jo =  JSONObject.create();
        jo.put("logintitle" , FSConfig.getProviderInstance().getSystemAttr().getLoginTitle4FS());
        // logoType carries the integer from toInt, not the banner type object itself.
        jo.put("logoType" , FSConfig.getProviderInstance().getSystemAttr().getBannerType().toInt());
        jo.put("logoImg" , FSConfig.getProviderInstance().getSystemAttr().getLogoImageID4FS());

        PrintWriter writer = WebUtils.createPrintWriter(rep);
        writer.print(jo);
        writer.flush();
        writer.close();
    }
}
