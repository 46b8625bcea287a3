/*
 * Static helpers for the server side. A user-agent test decides whether a request comes from a
 * mobile client. A blocking HTTP call returns the response body parsed as JSON, or null. A
 * reporting call packs nine values into a form-style POST body and sends it through that HTTP
 * helper without reading the reply.
 */
package com.fr.wei.plugin.h5reportnew.server.core;

import com.fr.general.FRLogger;
import com.fr.general.IOUtils;
import com.fr.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

public class Html5Utils {

    /**
     * 是否是移动端访问
     */
    public static boolean isMobile(HttpServletRequest request) {

        // The match is a case-insensitive substring test: a user-agent containing "Android 10"
        // uppercases to contain "ANDROID". A missing user-agent header leaves the result false.
        String[] mobileAgents = {"iPhone", "iPad", "android", "windows phone", "xiaomi"};
        String ua = request.getHeader("user-agent");
        boolean isMobile = false;
        for (String mobileAgent : mobileAgents) {
            if ((ua != null) && ua.toUpperCase().contains(mobileAgent.toUpperCase())) {
                isMobile = true;

                break;
            }
        }

        return isMobile;
    }

    /**
     * http请求，失败时返回null
     */
    public static JSONObject httpRequest(String requestURL, String requestMethod, String outputString) {

        JSONObject jsonObject = null;
        StringBuffer buffer = new StringBuffer();
        try {
            HttpURLConnection httpConnection = (HttpURLConnection) new URL(requestURL).openConnection();
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestMethod(requestMethod);
            // A body is written as UTF-8 only when one is given; with null the request goes out
            // without one.
            if (null != outputString) {
                OutputStream outputStream = httpConnection.getOutputStream();
                outputStream.write(outputString.getBytes("UTF-8"));
                outputStream.close();
            }
            // HttpURLConnection throws here on an error status, and new JSONObject throws on a
            // non-JSON body. The catch below turns either of these, like any connection failure,
            // into a null result.
            InputStream inputStream = httpConnection.getInputStream();
            String str = IOUtils.inputStream2String(inputStream);

            httpConnection.disconnect();
            jsonObject = new JSONObject(str);
        } catch (Exception e) {
        }

        return jsonObject;
    }

    public static void sendMessageToMonitorServer(String name, String data, String server, String platform, String appVersion, String macaddress, String type, String companyname, String licmac) {

        try {
            String url = "http://telemetry.example:3000/monitor";
            String requestMethod = "POST";
            // Fields are joined as name=value pairs separated by &, and a null argument is
            // appended as the text null. The JSON result of httpRequest is ignored.
            StringBuilder postData = new StringBuilder();
            postData.append("__name__=").append(name);
            postData.append("&__data__=").append(data);
            postData.append("&__server__=").append(server);
            postData.append("&__platform__=").append(platform);
            postData.append("&__appVersion__=").append(appVersion);
            postData.append("&__macaddress__=").append(macaddress);
            postData.append("&__type__=").append(type);
            postData.append("&__companyname__=").append(companyname);
            postData.append("&__licmac__=").append(licmac);
            Html5Utils.httpRequest(url, requestMethod, postData.toString());
        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage());
        }
    }
}
