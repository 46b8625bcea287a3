/*
 * Static helpers for the mobile H5 pages: they sign a user in from a code returned by a matching
 * CodeToFsUserProvider, read the signed-in user's session details, rebuild the requested URL and
 * list directory entries for a device. autoLogin turns the request's code into a platform user
 * name through the registered providers. When a name results, it passes the name to login2Fs,
 * which looks up the account, builds an authenticated principal and stores it and the privilege
 * data in the HTTP session. The URL constants are the page templates that Html5RouterManager
 * renders.
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.fs.base.entity.User;
import com.fr.fs.base.entity.UserInfo;
import com.fr.fs.cache.EntryTreeFolderNode;
import com.fr.fs.control.UserControl;
import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.fs.privilege.auth.AuthenticateResult;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.SuccessResult;
import com.fr.fs.privilege.auth.UserNamePassWordFSAuthenticationProvider;
import com.fr.fs.privilege.base.FServicePrivilegeLoader;
import com.fr.fs.privilege.entity.DaoFSAuthentication;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Device;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Html5FSUtils {

    public static final String URL_LOGIN = "/com/fr/wei/plugin/h5reportnew/dist/fslogin.html";
    public static final String URL_NOPRIVILEGE = "/com/fr/wei/plugin/h5reportnew/dist/noprivilege.html";
    public static final String URL_FS = "/com/fr/wei/plugin/h5reportnew/dist/fs.html";
    public static final String URL_REPORT = "/com/fr/wei/plugin/h5reportnew/dist/report.html";
    public static final String URL_FORM = "/com/fr/wei/plugin/h5reportnew/dist/form.html";
    public static final String URL_SUB_DIRECTORY = "/com/fr/wei/plugin/h5reportnew/dist/fssubdirectory.html";

    /**
     * 判断当前用户是否未登录
     * @param req
     * @return
     */
    public static boolean isUserNoAuthenticate(HttpServletRequest req){
        // True when the current user id equals the platform's sentinel for "no signed-in user".
        return ServiceUtils.getCurrentUserID(req) == ServiceUtils.NO_AUTHENTICATED_USER;
    }

    public static void autoLogin(HttpServletRequest req, HttpServletResponse res) throws Exception {
        autoLogin(req, res, null);
    }

    /**
     * Acts only when the request has a code but no corpid. It ends in a sign-in when a provider
     * yields a name, or in an expireMsg entry in map when only an error came back, or it does
     * nothing; a null map drops the error.
     */
    public static void autoLogin(HttpServletRequest req, HttpServletResponse res, Map<String, Object> map) throws Exception {
        String code = WebUtils.getHTTPRequestParameter(req, "code");
        String corpId = WebUtils.getHTTPRequestParameter(req, "corpid");
        String state = WebUtils.getHTTPRequestParameter(req, "state");
        // Any state other than "dingtalk", including a missing one, is treated as "weixin", and
        // only providers reporting that same state are asked.
        state = "dingtalk".equals(state) ? state : "weixin";
        String userName = "";
        String errorMsg = "";
        //无企业号情况下
        Set<CodeToFsUserProvider> providers = ExtraPlatformClassManager.getInstance().getArray("CodeToFsUserProvider");
        if (StringUtils.isBlank(corpId) && StringUtils.isNotBlank(code)) {
            // Providers are tried in registry order, and the loop stops early only when a JSON
            // answer gives a non-empty fs_userName. On the reflective path a later matching
            // provider can therefore replace the name, or leave an error message beside it.
            for (CodeToFsUserProvider provider : providers) {
                if (state.equals(provider.getState())) {
                    JSONObject jsonObject = provider.code2FSUserName(code);
                    // A null JSON result falls back to the provider's code2FsUserName(String)
                    // method by reflection; a provider with neither is skipped.
                    Method code2FsUserName = jsonObject == null ? getCode2FsUserName(provider) : null;
                    if (code2FsUserName != null) {
                        userName = (String) code2FsUserName.invoke(provider, code);
                    } else if (jsonObject != null) {
                        // An answer with errorCode records its errorMsg and leaves userName as it
                        // was; otherwise fs_userName is taken, which may be empty.
                        if (jsonObject.has("errorCode")) {
                            errorMsg = jsonObject.optString("errorMsg");
                        } else {
                            userName = jsonObject.optString("fs_userName");
                            if (StringUtils.isNotEmpty(userName)) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // An error counts only if no name was found; e.g. if one provider fails and a later one
        // returns a name, the user is still signed in.
        if (StringUtils.isNotEmpty(errorMsg) && StringUtils.isEmpty(userName)) {
            if (map != null) {
                map.put("expireMsg", errorMsg);
            }
        } else if (StringUtils.isNotEmpty(userName)) {
            login2Fs(userName, req, res);
        }
    }

    /**
     * getSession(false) creates no session for an anonymous request, so the map is then empty;
     * each key is added only when the session holds a non-null value.
     */
    public static Map<String, Object> getUserInfoParameters(HttpServletRequest req) {
        HttpSession session = req.getSession(false);
        Map<String, Object> map = new HashMap<String, Object>();
        if (session != null) {
            // 用户角色信息
            FArray array = PrivilegeInfoSessionMananger.getCurrentAuthorities(session);
            if (array != null) {
                map.put("fr_authority", array);
            }
            String userName = PrivilegeInfoSessionMananger.getCurrentUserName(session);
            if (userName != null) {
                map.put("fr_username", userName);
            }
            FArray userPositions = PrivilegeInfoSessionMananger.getCurrentDepartmentAndPost(session);
            if (userPositions != null) {
                map.put("fr_userposition", userPositions);
            }
        }
        return map;
    }

    public static String getOriginalUrl(HttpServletRequest req) {
        String url = req.getRequestURL().toString();
        String query = req.getQueryString();

        // The "?" and the query are appended only when a query string exists: request URL U with
        // query "a=1" gives "U?a=1", and with no query just U.
        return String.format("%s%s%s", url, StringUtils.isBlank(query) ? "" : "?", StringUtils.isBlank(query) ? "" : query);
    }

    /**
     * A null node gives an empty array. The device picks the boundary passed to
     * createAllDeviceEntryJSONArray: 4 for iPhone and android, 2 for androidPad and iPad, 1 for PC
     * and 0 for any other or null device; e.g. an iPad request passes 2.
     */
    public static JSONArray getDirectoryReports(EntryTreeFolderNode node, long userId, Device device, boolean needSub) throws Exception {
        if (ComparatorUtils.equals(node, null)) {
            return JSONArray.create();
        }
        long viewTypeBoundary = 0;
        if (ComparatorUtils.equals(device, Device.iPhone) || ComparatorUtils.equals(device, Device.android)) {
            viewTypeBoundary = 4;
        } else if (ComparatorUtils.equals(device, Device.androidPad) || ComparatorUtils.equals(device, Device.iPad)) {
            viewTypeBoundary = 2;
        } else if (ComparatorUtils.equals(device, Device.PC)) {
            viewTypeBoundary = 1;
        }

        JSONArray jsonArray = node.createAllDeviceEntryJSONArray(userId, true, viewTypeBoundary);
        // Without needSub each top-level entry loses its ChildNodes key, so one level is returned;
        // each element is expected to be a JSON object.
        if (!needSub) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                jsonArray.optJSONObject(i).remove("ChildNodes");
            }
        }
        return jsonArray;
    }

    /**
     * The caller supplies only a name. The credentials are built from the account's stored
     * password, and a name with no account changes nothing.
     */
    private static void login2Fs(String userName, HttpServletRequest req, HttpServletResponse res) throws Exception {
        UserControl authControl = UserControl.getInstance();
        Long userId = authControl.getUser(userName);
        // getUser(String) returns null for a name with no account; such a name is not logged in.
        User user = userId == null ? null : authControl.getUser(userId.longValue());
        if (user != null) {
            UsernamePasswordAuthentication usernamePasswordAuthentication = new UsernamePasswordAuthentication(userName, user.getPassword());
            UserNamePassWordFSAuthenticationProvider provider = new UserNamePassWordFSAuthenticationProvider(false);
            provider.authenticate(usernamePasswordAuthentication);
            DaoFSAuthentication authentication = new DaoFSAuthentication(new UserInfo(user.getId(), user.getUsername(), user.getPassword()));
            authentication.setRoot(usernamePasswordAuthentication.isRoot());
            authentication.setAuthenticated(true);
            authentication.setAuthorities(usernamePasswordAuthentication.getAuthorities());
            AuthenticateResult result = new SuccessResult(authentication);
            if (result.success()) {
                FSAuthentication fs = result.getFSAuthentication();
                // The session must exist before changeSessionId, which the servlet API rejects
                // when there is none. The same session object and its attributes continue under
                // the new id.
                HttpSession session = req.getSession(true);
                // A new session id for the signed-in user, so an id held before the login is void.
                req.changeSessionId();
                UserControl userControl = UserControl.getInstance();
                FServicePrivilegeLoader loader = new FServicePrivilegeLoader(userName, userControl.getAllSRoleNames(userId), userControl.getUserDP(userId));
                //把最新登录用户信息放到session中
                PrivilegeInfoSessionMananger.login(loader, session, res);

                session.setAttribute("fr_fs_auth_key", fs);
                userControl.login(userId);
            }
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, so a provider without a public
     * code2FsUserName(String) yields null.
     */
    private static Method getCode2FsUserName(CodeToFsUserProvider provider) {
        try {
            return provider.getClass().getMethod("code2FsUserName", String.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
