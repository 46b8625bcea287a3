/*
 * Answers the h5_fs_sub_dir command with JSON listing the reports the current user can see in one
 * folder on the requesting device. The folder comes from the id parameter. The reply is
 * {"directory": [...]}, or an empty object {} when id is empty or the literal text "null".
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.fs.control.EntryControl;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Device;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5FSGetSubDirectoryAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_sub_dir";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse rep) throws Exception {

        long uid = ServiceUtils.getCurrentUserID(req);
        Device device = WebUtils.getDevice(req);

        String targetId = WebUtils.getHTTPRequestParameter(req, "id");
        JSONObject directoryJO = JSONObject.create();
        // A non-numeric id makes Long.valueOf throw NumberFormatException, which leaves actionCMD
        // before any output is written.
        if (StringUtils.isNotEmpty(targetId) && !ComparatorUtils.equals("null", targetId)) {
            long id = Long.valueOf(targetId);

            // needUrl is always false here, unlike Html5FSJSONAction, where it depends on the
            // theme.
            JSONArray reports = Html5FSUtils.getDirectoryReports(EntryControl.getInstance().getFolderNode(id), uid, device, false);
            directoryJO.put("directory", reports);
        }
        PrintWriter writer = WebUtils.createPrintWriter(rep);
        writer.print(directoryJO);
        writer.flush();
        writer.close();

    }
}
