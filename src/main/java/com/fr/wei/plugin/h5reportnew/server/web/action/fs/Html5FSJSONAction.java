/*
 * Answers the h5_fs_json command with the data the HTML5 directory home page needs. It first tries
 * automatic login; a user who is still anonymous gets an error JSON and the request ends. A
 * logged-in user gets the reports of the folder named by id, a flag telling whether a BI class can
 * be loaded, and every entry of the FS parameter map for that user. getRootReports is static and
 * needs only the request.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.fs.FSConfig;
import com.fr.fs.control.EntryControl;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Device;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5FSJSONAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_json";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse rep) throws Exception {

        Map paraMap = new HashMap();
        if (Html5FSUtils.isUserNoAuthenticate(req)) {
            Html5FSUtils.autoLogin(req, rep, paraMap);
        }

        PrintWriter writer = WebUtils.createPrintWriter(rep);


        if (Html5FSUtils.isUserNoAuthenticate(req)) {//未登陆
            JSONObject  jo =  JSONObject.create();
            // An expireMsg left in paraMap by autoLogin selects the plugin-expire error code and
            // supplies the message; otherwise the need-login code is sent.
            if (paraMap.containsKey("expireMsg")) {
                jo.put("errorCode" , Html5Constants.ERROR_CODE_PLUGIN_EXPIRE);
                jo.put("errorMsg" , paraMap.get("expireMsg"));
            } else {
                jo.put("errorCode" , Html5Constants.ERROR_CODE_H5_NEED_LOGIN);
                jo.put("errorMsg" , "need login");
            }
            writer.print(jo);
            writer.flush();
            writer.close();
            return;
        }


        JSONObject  jo =  JSONObject.create();

        // The FS parameters are added after these two keys, so a map entry named rootReports or
        // isBI would replace them.
        jo.put("rootReports" , getRootReports(req));
        jo.put("isBI" , isBI());

        Map paraMap4FS = FSConfig.getProviderInstance().getFSParaMap(AbstractFSAuthService.getUserShowName(req), ServiceUtils.getCurrentUserID(req));
        Iterator iterator = paraMap4FS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry en = (Map.Entry)iterator.next();
            jo.put(en.getKey().toString() , en.getValue());
        }

        writer.print(jo);
        writer.flush();
        writer.close();
    }


    public static JSONArray getRootReports(HttpServletRequest req) throws Exception {

        long uid = ServiceUtils.getCurrentUserID(req);
        Device device = WebUtils.getDevice(req);

        String targetId = WebUtils.getHTTPRequestParameter(req, "id");
        // URLs are requested for every theme except grid9, compared ignoring case, so a theme of
        // "GRID9" gives needUrl false.
        boolean needUrl = !ComparatorUtils.equalsIgnoreCase(Html5Manager.getInstance().getTheme(), "grid9");

        JSONArray reports = JSONArray.create();
        // With no id, or the literal text "null", the result is an empty array rather than null; a
        // non-numeric id throws NumberFormatException.
        if (StringUtils.isNotEmpty(targetId) && !ComparatorUtils.equals("null", targetId)) {
            long id = Long.valueOf(targetId);

            reports = Html5FSUtils.getDirectoryReports(EntryControl.getInstance().getFolderNode(id), uid, device, needUrl);
        }

        return reports;
    }

    private boolean isBI() {
        try {
            // Class.forName never returns null, so this is true whenever the class loads. It also
            // initializes the class, and errors other than ClassNotFoundException propagate to the
            // caller.
            return Class.forName("com.fr.bi.conf.VT4FBI") != null;
        } catch (ClassNotFoundException e) {
        }

        return false;
    }

}
