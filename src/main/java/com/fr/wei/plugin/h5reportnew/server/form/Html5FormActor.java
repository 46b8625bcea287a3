/*
 * Serves the h5 form panel. For a known form session it tries to authenticate the caller, then
 * either sends a signature page for a corp login or fills a router map and sends the form page
 * through Html5RouterManager. dealWithFormData drives the whole path. record counts function use,
 * and formExecuteLogRecord stores how long the request took when form execution logging is on.
 */
package com.fr.wei.plugin.h5reportnew.server.form;

import com.fr.base.ConfigManager;
import com.fr.form.stable.fun.AbstractFormActor;
import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.general.DeclareRecordType;
import com.fr.general.ExecuteInfo;
import com.fr.general.FRLogManager;
import com.fr.general.FRLogger;
import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;
import com.fr.plugin.ExtraClassManager;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 负责解析h5表单请求
 */
public class Html5FormActor extends AbstractFormActor {

    private String CONFIG = "config";
    private String PARA_CONFIG = "paraConfig";
    private String DOCTYPE = "DOCTYPE";
    private long TEN = 10;
    /**
     * Parameter names left out of the parameter string built for the execution log.
     */
    private String[] EXCLUDE_PARA = new String[]{CONFIG, PARA_CONFIG, DOCTYPE};


    @Override
    public String panelType() {

        return "h5";
    }

    /**
     * 功能函数记录
     */
    private static void record() {

        // Usage is counted only when the platform has a function processor registered.
        FunctionProcessor fp = ExtraClassManager.getInstance().getFunctionProcessor();
        if (fp != null) {
            fp.recordFunction(Html5Constants.FUNCTION_RECORD);
        }

    }

    /**
     * 处理表单数据
     *
     * @param request   http请求
     * @param response  http响应
     * @param helpValue 会话id
     * @throws Exception
     */
    @Override
    public void dealWithFormData(HttpServletRequest request, HttpServletResponse response, String helpValue) throws Exception {

        FormSessionIDInfor formSession = (FormSessionIDInfor) SessionDealWith.getSessionIDInfor(helpValue);

        // An unknown session id ends the request with nothing written to the response.
        if (formSession == null) {
            return;
        }

        //no cache
        response.setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
        response.setHeader("Expires", "0");
        response.setHeader("Pragma", "no-cache");

        long beginTime = System.currentTimeMillis();

        Map<String, Object> routerItem = new HashMap<String, Object>();
        // autoLogin may put entries into routerItem, so the same map is carried on to the page.
        // The check is repeated after it because login may still have failed.
        if (Html5FSUtils.isUserNoAuthenticate(request)) {
            Html5FSUtils.autoLogin(request, response, routerItem);
        }

        if (Html5FSUtils.isUserNoAuthenticate(request)) {
            String corpId = WebUtils.getHTTPRequestParameter(request, "corpid");

            if (StringUtils.isNotBlank(corpId)) {
                JSONObject params = JSONObject.create();
                params.put("corpId", corpId);
                params.put("originalUrl", Html5FSUtils.getOriginalUrl(request));

                // Providers are tried in set order and the first non-null signature wins. Its
                // timestamp, nonce and signature go to the page, and the method returns early,
                // skipping usage recording and execution logging. If every provider returns null,
                // control falls through to the normal page.
                Set<CodeToFsUserProvider> userProviderSet = ExtraPlatformClassManager.getInstance().getArray("CodeToFsUserProvider");
                for (CodeToFsUserProvider provider : userProviderSet) {
                    JSONObject result = provider.getSignature(params);
                    if (result != null) {
                        routerItem.put("corpid", corpId);
                        routerItem.put("timeStamp", result.optString("timeStamp"));
                        routerItem.put("nonceStr", result.optString("nonceStr"));
                        routerItem.put("signature", result.optString("signature"));

                        Html5RouterManager.route2Form(response, routerItem, formSession.getWebTitle());

                        return;
                    }
                }
            }
        }

        record();
        routerItem.put("sessionID", helpValue);
        routerItem.put("language", WebUtils.getLocale(request));

        routerItem.put("customJSBridge", Html5Manager.getInstance().getCustomJSBridgeInfo());

        // A request expireMsg parameter is used only when nothing earlier put one into routerItem,
        // and only if it is non-empty.
        if (!routerItem.containsKey("expireMsg")) {
            String expireMsg = WebUtils.getHTTPRequestParameter(request, "expireMsg");
            if (StringUtils.isNotEmpty(expireMsg)) {
                routerItem.put("expireMsg", expireMsg);
            }
        }

        Html5RouterManager.route2Form(response, routerItem, formSession.getWebTitle());

        long endTime = System.currentTimeMillis();

        // The logged duration covers authentication and page output. The parameter map passed is a
        // new empty map, so the recorded parameter string carries no request values.
        if (ConfigManager.getProviderInstance().getLogConfig().isRecordExe4form()) {
            formExecuteLogRecord(formSession, beginTime, endTime, new HashMap<String, String>(), FRLogManager.getDeclareSQLContent());
        }
    }

    /**
     * The session is set on the log manager before the record is built. Any Throwable while
     * recording is logged as two warnings and not rethrown, so a recording failure does not fail
     * the request. Duration is et minus bt: 1000 and 1250 give 250.
     */
    private void formExecuteLogRecord(FormSessionIDInfor infor, long bt, long et, Map formParas, String declareSql) {

        FRLogManager.setSession(infor);
        try {
            String parameterString = FRLogger.createParamString(formParas, EXCLUDE_PARA);
            ExecuteInfo executeInfo = new ExecuteInfo(parameterString, et - bt, declareSql);
            FRLogger.getLogger().getRecordManager().recordExecuteInfo(infor.getBookPath(),
                    DeclareRecordType.EXECUTE_TYPE_FORM, executeInfo);

        } catch (Throwable e) {
            FRLogger.getLogger().log(Level.WARNING, e.getMessage(), e);
            FRLogger.getLogger().log(Level.WARNING, "RecordManager error. Record is close.");
        }
    }

}
