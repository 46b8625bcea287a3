/*
 * Serves h5_refresh by finding the session for the given id, asking it to update its table data
 * sources, and always answering with an empty string body.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.template;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 刷新当前会话的数据集
 */
public class Html5TemplateRefreshAction extends ActionNoSessionCMD {
    public String getCMD() {
        return "h5_refresh";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SessionIDInfor sessionIDInfor = SessionDealWith.getSessionIDInfor(sessionID);

        // An unknown session id is not an error; the refresh is skipped and the empty reply is
        // still sent.
        if (sessionIDInfor != null) {
            sessionIDInfor.updateTableDataSource();
        }

        WebUtils.printAsString(res, "");
    }
}
