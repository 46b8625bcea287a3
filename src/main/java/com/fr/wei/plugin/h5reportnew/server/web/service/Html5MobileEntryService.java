/*
 * Serves op "h5_entry" for single-template access. After the dispatch check it requires a
 * logged-in user, redirecting to login otherwise. It then passes the request to its one
 * entry-report action through the no-session dispatcher.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;
import com.fr.wei.plugin.h5reportnew.server.web.action.entry.Html5EntryReportAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 单表模板访问接口
 */
public class Html5MobileEntryService extends Html5AuthService {

    /**
     * The only action offered to the dispatcher, built once per service instance.
     */
    private ActionNoSessionCMD [] actions = new ActionNoSessionCMD[] {
            new Html5EntryReportAction()
    };

    @Override
    public String actionOP() {
        return "h5_entry";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String sessionIDInfo) throws Exception {

        if (checkDispatch(req, res, sessionIDInfo)) {
            return;
        }
        if(!checkAuth(req,res)){
            Html5RouterManager.route2Login(res);
            return ;
        }

        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }
}
