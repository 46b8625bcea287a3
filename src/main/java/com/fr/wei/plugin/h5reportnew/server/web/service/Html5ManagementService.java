/*
 * Serves h5_manager, the entry for the management screen. After the cluster dispatch check, it
 * hands the request to whichever of its four theme and user-setting actions matches the command.
 * The actions share state only through the Html5Manager singleton they read and persist.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.web.service.AbstractClusterDispatchService;
import com.fr.stable.fun.Service;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.wei.plugin.h5reportnew.server.web.action.manager.Html5ManagementGetThemeInfoAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.manager.Html5ManagementGetUserSettingAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.manager.Html5ManagementSaveThemeInfoAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.manager.Html5ManagementSaveUserSettingAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 此服务用于应用的管理界面
 */
public class Html5ManagementService extends AbstractClusterDispatchService implements Service {

    /**
     * The commands theme_get, theme_save, setting_get and setting_save map to these four entries;
     * a new management action must be listed here to be reachable through this service.
     */
    private ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new Html5ManagementGetThemeInfoAction(),
            new Html5ManagementSaveThemeInfoAction(),
            new Html5ManagementGetUserSettingAction(),
            new Html5ManagementSaveUserSettingAction(),
    };


    public Html5ManagementService() {
    }

    public String actionOP() {
        return "h5_manager";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String toModule) throws Exception {
        // When checkDispatch returns true, the request is finished here and no action runs.
        if (checkDispatch(req, res, toModule)) {
            return;
        }
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }
}
