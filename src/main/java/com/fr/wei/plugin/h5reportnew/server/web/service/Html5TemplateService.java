/*
 * Serves op "h5_template" by handing each request and its session ID to WebActionsDispatcher,
 * together with three receivers for template refresh, session parameters and first data. Unlike
 * the two Html5AuthService subclasses, it does no dispatch or login check of its own.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.wei.plugin.h5reportnew.server.web.action.template.Html5TemplateFirstDataAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.template.Html5TemplateRefreshAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.template.Html5TemplateSessionParameterAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 模板信息操作
 */
public class Html5TemplateService implements Service {
    /**
     * Built once per service instance and reused for every request, in the order passed to the
     * dispatcher.
     */
    private RequestCMDReceiver [] actions = new RequestCMDReceiver[] {
            new Html5TemplateRefreshAction(),
            new Html5TemplateSessionParameterAction(),
            new Html5TemplateFirstDataAction()
    };
    @Override
    public String actionOP() {
        return "h5_template";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        WebActionsDispatcher.dealForActionCMD(req,res, sessionID, actions);
    }
}
