/*
 * Serves the fs entry for the mobile platform directory. A request with a cmd parameter goes to
 * one of the five directory actions through the action dispatcher. A request without one takes the
 * default path: non-mobile clients go to the standard open-entry service, and mobile clients go
 * through auto-login and then to the platform page or the login page. On the mobile path a
 * parameter map is built first, then extended with signature or expiry data before routing.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.FSConfig;
import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.fs.web.service.AbstractClusterDispatchService;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.fs.web.service.FSOpenEntryService;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.Service;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Utils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5BIShareToMeDirectoryAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSGetSubDirectoryAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSGetTitleInfoAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSJSONAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSSubDirectoryAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 手机平台的目录 的service
 */
public class Html5FSService extends AbstractClusterDispatchService implements Service {
    /**
     * Only actions listed here can be reached through this service's cmd parameter.
     */
    private ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new Html5FSGetTitleInfoAction(),
            new Html5FSSubDirectoryAction(),
            new Html5FSGetSubDirectoryAction(),
            new Html5FSJSONAction(),
            new Html5BIShareToMeDirectoryAction()
    };

    public Html5FSService() {
    }

    public String actionOP() {
        return "fs";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String toModule) throws Exception {
        // A true result from checkDispatch ends the request here, before any command is read.
        if (checkDispatch(req, res, toModule)) {
            return;
        }
        String cmd = WebUtils.getHTTPRequestParameter(req, "cmd");
        // A missing or empty cmd selects the entry-page routing below instead of an action.
        if (StringUtils.isEmpty(cmd)) {
            dealWithDefaultCMD(req, res, toModule);
        } else {
            WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
        }
    }

    private void dealWithDefaultCMD(HttpServletRequest req, HttpServletResponse res, String toModule) throws Exception {
        // Only requests judged mobile get the custom routing; any other client gets the standard
        // open entry page.
        if (Html5Utils.isMobile(req)) {
            // The map is built before auto-login. A user who only logs in during autoLogin
            // therefore gets a map holding corpid -1 plus whatever autoLogin adds, not the
            // platform parameters.
            Map paraMap = createParaMap(req);
            //如果未登陆，自动免登
            if (Html5FSUtils.isUserNoAuthenticate(req)){
                // autoLogin may log the user in and may put expireMsg into paraMap, which the
                // login branch below keeps.
                Html5FSUtils.autoLogin(req, res, paraMap);
            }
            // The login state is checked again because autoLogin may have changed it.
            if (Html5FSUtils.isUserNoAuthenticate(req)) {
                String corpId = WebUtils.getHTTPRequestParameter(req, "corpid");
                // A corpid parameter means a signature is needed to sign in. Each registered
                // CodeToFsUserProvider is asked in turn with the corp id and the original URL.
                if (StringUtils.isNotEmpty(corpId)){
                    JSONObject provideResult = null;
                    JSONObject requestParams = JSONObject.create();
                    requestParams.put("corpId", corpId);
                    requestParams.put("originalUrl", Html5FSUtils.getOriginalUrl(req));
                    Set<CodeToFsUserProvider> set = ExtraPlatformClassManager.getInstance().getArray("CodeToFsUserProvider");
                    for (CodeToFsUserProvider provider : set) {
                            provideResult = provider.getSignature(requestParams);
                            if (provideResult != null) {
                                // The real corpid replaces the -1 set in createParaMap, and the
                                // signature fields go with it to the platform page.
                                paraMap.put("corpid", corpId);
                                paraMap.put("timeStamp", provideResult.optString("timeStamp"));
                                paraMap.put("nonceStr", provideResult.optString("nonceStr"));
                                paraMap.put("signature", provideResult.optString("signature"));
                                Html5RouterManager.route2FS(req, res, paraMap);
                                // The loop stops at the first provider that returns a result, so
                                // later providers are not asked.
                                break;
                            }
                    }
                    // provideResult is null here only when no provider returned a signature,
                    // including when none is registered, and then the user is sent to login.
                    if (provideResult == null) {
                        Html5RouterManager.route2Login(res, paraMap);
                    }
                } else {
                    //走到login前端校验未登陆
                    if (!paraMap.containsKey("expireMsg")){
                        String expireMsg = WebUtils.getHTTPRequestParameter(req, "expireMsg");
                        if (StringUtils.isNotEmpty(expireMsg)){
                            paraMap.put("expireMsg", expireMsg);
                        }
                    }
                    Html5RouterManager.route2Login(res, paraMap);
                }
            } else {
                // An authenticated user goes straight to the platform page with the map built
                // above.
                Html5RouterManager.route2FS(req, res, paraMap);
            }
        } else {
            new FSOpenEntryService().process(req, res, toModule);
        }
    }

    /**
     * Builds the routing map. For an authenticated user it is the platform's parameter map for
     * that user's display name and id; otherwise it is a new empty map. In both cases corpid is
     * then set to -1, so an anonymous request yields {corpid=-1}.
     */
    private Map<String, Object> createParaMap(HttpServletRequest req) throws Exception {
        long currentUserID = ServiceUtils.getCurrentUserID(req);
        Map paraMap = new HashMap();
        if (!Html5FSUtils.isUserNoAuthenticate(req)) {
            String uname = AbstractFSAuthService.getUserShowName(req);
            paraMap = FSConfig.getProviderInstance().getFSParaMap(uname, currentUserID);
        }
        paraMap.put("corpid", "-1");
        return paraMap;
    }


}
