/*
 * Serves h5_session_parameter by writing one JSON object that holds every parameter stored on the
 * session. It adds the template path under the key reportlet for a report session or formlet for a
 * form session.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.template;

import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5TemplateSessionParameterAction extends ActionNoSessionCMD {
    public Html5TemplateSessionParameterAction() {
    }

    @Override
    public String getCMD() {
        return "h5_session_parameter";
    }

    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response, String sessionID) throws Exception {
        SessionIDInfor sessionIDInfor = SessionDealWith.getSessionIDInfor(sessionID);
        PrintWriter writer = WebUtils.createPrintWriter(response);
        // A missing session is replaced by an empty map, so the loop below runs zero times and the
        // reply is {}.
        Map parameterMap = sessionIDInfor == null ? new HashMap() : sessionIDInfor.getParameterMap();
        JSONObject data = JSONObject.create();

        // Keys are cast to String, so the session's parameter map must be keyed by names; values
        // are put as they are.
        for (Map.Entry entry : (Set<Map.Entry>) parameterMap.entrySet()) {
            data.put((String) entry.getKey(), entry.getValue());
        }

        // These keys are added after the parameters, so a session parameter already named
        // reportlet or formlet is overwritten by the template path.
        if (sessionIDInfor instanceof ReportSessionIDInfor) {
            data.put("reportlet", sessionIDInfor.getBookPath());
        } else if (sessionIDInfor instanceof FormSessionIDInfor){
            data.put("formlet", sessionIDInfor.getBookPath());
        }

        writer.print(data);
        writer.flush();
        writer.close();
    }
}
