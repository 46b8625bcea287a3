/*
 * Serves h5_dd_autologin. After the cluster dispatch check, it runs the shared auto-login on a
 * fresh parameter map. It answers with JSON that is empty on success, or that holds the
 * plugin-expired error code and message when auto-login reports an expiry.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.web.service.AbstractClusterDispatchService;
import com.fr.json.JSONObject;
import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 钉钉免登接口
 */
public class Html5DDAutoLoginService extends AbstractClusterDispatchService implements Service {
    public Html5DDAutoLoginService() {
    }

    public String actionOP() {
        return "h5_dd_autologin";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String toModule) throws Exception {
        // A true result from checkDispatch ends processing here, with nothing written by this
        // method.
        if (checkDispatch(req, res, toModule)) {
            return;
        }

        PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONObject data = JSONObject.create();

        // The map only collects output from autoLogin; expireMsg is the one key read back from it.
        Map paraMap = new HashMap();

        Html5FSUtils.autoLogin(req, res, paraMap);

        if (paraMap.containsKey("expireMsg")) {
            data.put("errorCode", Html5Constants.ERROR_CODE_PLUGIN_EXPIRE);
            data.put("errorMsg", paraMap.get("expireMsg"));
        }

        writer.print(data);
        writer.flush();
        writer.close();
    }
}
