/*
 * Renders the "h5" report panel. It gates template context creation on mobile display licensing,
 * and on flush it turns the request into either a JSON session reply or a routed report page.
 * flushHtml first tries automatic login. A user who is still anonymous and sends a corpid is
 * routed to the report with signature data from the first CodeToFsUserProvider that returns one.
 * Otherwise, the session ID, locale, custom JS bridge settings, push state and any expiry message
 * go into the shared parameter map before routing to the report.
 */
package com.fr.wei.plugin.h5reportnew.server.report;

import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.general.FRLogger;
import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;
import com.fr.mobile.util.FMobileLicUtils;
import com.fr.stable.PageActor;
import com.fr.stable.StringUtils;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5PageActor extends PageActor {

    public static String TYPE_HTML5_PAGE = "h5";

    @Override
    public String panelType() {
        return TYPE_HTML5_PAGE;
    }

    @Override
    public Map<String, Object> createContext4Tpl(HttpServletRequest request, ReportSessionIDInfor reportSessionIDInfor) {
        // The license check runs before any context exists; the returned map is empty and mutable.
        FMobileLicUtils.checkMobileShowSupport();

        return new HashMap<String, Object>();
    }

    @Override
    public void flushHtml(HttpServletRequest req, HttpServletResponse rep, Map<String, Object> parasMap, ReportSessionIDInfor reportSessionIDInfor) throws IOException {
        try {
            // Together these three headers keep HTTP/1.1 and HTTP/1.0 clients and proxies from
            // reusing a stored copy of the page.
            rep.setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
            rep.setHeader("Expires", "0");
            rep.setHeader("Pragma", "no-cache");

            if (Html5FSUtils.isUserNoAuthenticate(req)) {
                Html5FSUtils.autoLogin(req, rep, parasMap);
            }

            // Checked again because autoLogin may have authenticated the user; only a user still
            // anonymous after it takes the corpid signature path.
            if (Html5FSUtils.isUserNoAuthenticate(req)) {
                String corpId = WebUtils.getHTTPRequestParameter(req, "corpid");
                if (StringUtils.isNotBlank(corpId)) {
                    JSONObject jo = JSONObject.create();
                    jo.put("corpId", corpId);
                    jo.put("originalUrl", Html5FSUtils.getOriginalUrl(req));
                    // Providers are tried in the order getArray returns them. The first non-null
                    // signature ends the request; if none returns one, control falls through to
                    // the normal session flow below.
                    for (CodeToFsUserProvider provider : ExtraPlatformClassManager.getInstance().<CodeToFsUserProvider>getArray("CodeToFsUserProvider")) {
                        JSONObject signatureInfo = provider.getSignature(jo);
                        if (signatureInfo != null) {
                            parasMap.put("corpid", corpId);
                            parasMap.put("timeStamp", signatureInfo.optString("timeStamp"));
                            parasMap.put("nonceStr", signatureInfo.optString("nonceStr"));
                            parasMap.put("signature", signatureInfo.optString("signature"));
                            Html5RouterManager.route2Report(rep, parasMap, reportSessionIDInfor.getWebTitle());
                            return;
                        }
                    }
                }
            }


            boolean needJSON = WebUtils.getHTTPRequestBoolParameter(req, "needJSON");
            // With needJSON, the reply is only {"sessionID": ...} and no page is routed.
            if (needJSON) {
                PrintWriter writer = WebUtils.createPrintWriter(rep);
                JSONObject jo = JSONObject.create();
                jo.put("sessionID", reportSessionIDInfor.getSessionID());
                writer.print(jo);
                writer.flush();
                writer.close();
            } else {

                parasMap.put("sessionID", reportSessionIDInfor.getSessionID());

                Locale locale = WebUtils.getLocale(req);
                parasMap.put("language", locale);

                JSONObject customJSBridgeInfo = Html5Manager.getInstance().getCustomJSBridgeInfo();
                parasMap.put("customJSBridge", customJSBridgeInfo);

                String state = WebUtils.getHTTPRequestParameter(req, "state");
                parasMap.put("pushState", state);

                // An expireMsg already in parasMap is kept. The request parameter is used only
                // when the map has none and the parameter is non-empty.
                if (!parasMap.containsKey("expireMsg")) {
                    String expireMsg = WebUtils.getHTTPRequestParameter(req, "expireMsg");
                    if (StringUtils.isNotEmpty(expireMsg)) {
                        parasMap.put("expireMsg", expireMsg);
                    }
                }
                Html5RouterManager.route2Report(rep, parasMap, reportSessionIDInfor.getWebTitle());
            }
        } catch (Exception e) {
            // Every exception, including IOException from writing, is logged and swallowed, so the
            // caller never sees a failure and the response may be partly written.
            FRLogger.getLogger().error(e.getMessage(), e);
        }
    }
}
