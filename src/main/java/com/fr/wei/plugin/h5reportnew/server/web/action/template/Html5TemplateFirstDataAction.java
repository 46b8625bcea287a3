/*
 * Serves the firstdata command for an open session. It looks up the session by id and hands the
 * request to the report handler or the form handler, depending on which kind of session it is,
 * leaving the response to that handler.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.template;

import com.fr.form.stable.DefaultFormActor;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;
import com.fr.web.core.reserve.ReportletDealWith;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取report或form的第一块数据
 */
public class Html5TemplateFirstDataAction extends ActionNoSessionCMD {
    public String getCMD() {
        return "firstdata";
    }

    /**
     * A session id with no session, or a session of neither kind, falls through both branches and
     * nothing is written.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SessionIDInfor sessionIDInfor = SessionDealWith.getSessionIDInfor(sessionID);
        // 判断打开的是什么模板
        if (sessionIDInfor instanceof ReportSessionIDInfor) {
            ReportSessionIDInfor reportSessionIDInfor = (ReportSessionIDInfor) sessionIDInfor;
            // 获取当前数据分页
            ReportletDealWith.dealWithMobile(req, res, reportSessionIDInfor, null);
        } else if (sessionIDInfor instanceof FormSessionIDInfor) {
            // 获取表单最新数据
            DefaultFormActor.getInstance().dealWithFormData(req, res, sessionID);
        }
    }
}
