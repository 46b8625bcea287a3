/*
 * Renders the H5 page templates named by the Html5FSUtils URL constants through
 * WebUtils.writeOutTemplate, after adding the entries each page needs to the caller's map. The
 * report, form and directory pages get an empty customJSBridge JSON object when the caller
 * supplied none, so those templates always have that key. The directory page gets the request
 * locale as language instead of a title, and the login page gets a localized title. Every method
 * writes into the given map, so callers see these entries afterwards.
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.general.Inter;
import com.fr.json.JSONObject;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5RouterManager {

    /**
     * 路由到登录模板
     * @param res
     * @throws IOException
     */
    public static void route2Login(HttpServletResponse res) throws IOException {
        // Starts from a new empty map, so the login page gets only the title.
        route2Login(res, new HashMap());
    }

    public static void route2Login(HttpServletResponse res, Map<String, Object> map) throws IOException {
        map.put("title", Inter.getLocText("FS-H5-Title_Login"));

        WebUtils.writeOutTemplate(Html5FSUtils.URL_LOGIN, res, map);
    }

    public static void route2Report(HttpServletResponse res, Map<String, Object> map, String title) throws IOException {
        map.put("title", title);

        if (!map.containsKey("customJSBridge")) {
            map.put("customJSBridge", JSONObject.create());
        }

        WebUtils.writeOutTemplate(Html5FSUtils.URL_REPORT, res, map);
    }

    public static void route2Form(HttpServletResponse res, Map<String, Object> map, String title) throws IOException {
        map.put("title", title);

        if (!map.containsKey("customJSBridge")) {
            map.put("customJSBridge", JSONObject.create());
        }

        WebUtils.writeOutTemplate(Html5FSUtils.URL_FORM, res, map);
    }

    /**
     * 路由到目录页
     * @param req
     * @param res
     * @param map
     * @throws Exception
     */
    public static void route2FS(HttpServletRequest req, HttpServletResponse res, Map<String, Object> map) throws Exception {
        map.put("language", WebUtils.getLocale(req));

        if (!map.containsKey("customJSBridge")) {
            map.put("customJSBridge", JSONObject.create());
        }

        WebUtils.writeOutTemplate(Html5FSUtils.URL_FS, res, map);
    }

    public static void route2SubDirectoryTree(HttpServletResponse res, Map<String, Object> map, String title) throws IOException {
        map.put("title", title);

        WebUtils.writeOutTemplate(Html5FSUtils.URL_SUB_DIRECTORY, res, map);
    }

}
