/*
 * Handles setting_save by reading isJoinProductPlan from the request, setting the join flag on the
 * Html5Manager singleton and persisting the manager as a resource; nothing is written to the
 * response.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.manager;

import com.fr.base.FRContext;
import com.fr.general.ComparatorUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用户信息保存
 */
public class Html5ManagementSaveUserSettingAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "setting_save";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String parameter = WebUtils.getHTTPRequestParameter(req, "isJoinProductPlan");
        if (StringUtils.isNotEmpty(parameter)) {
            // Only the exact string "true" turns the flag on. Any other non-empty value, for
            // example "yes", turns it off, while an empty value leaves it as it was.
            Html5Manager.getInstance().setJoinProductPlan(ComparatorUtils.equals("true", parameter));
        }

        FRContext.getCurrentEnv().writeResource(Html5Manager.getInstance());
    }
}
