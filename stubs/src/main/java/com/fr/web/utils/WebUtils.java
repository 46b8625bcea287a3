/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.utils;

import com.fr.base.ConfigManager;
import com.fr.base.TemplateUtils;
import com.fr.script.Calculator;
import com.fr.stable.web.Device;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {

    /**
     * The request's parameter, else its attribute of that name.
     */
    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        String value = req.getParameter(name);
        if (value == null && req.getAttribute(name) != null) {
            value = String.valueOf(req.getAttribute(name));
        }
        return value;
    }

    public static boolean getHTTPRequestBoolParameter(HttpServletRequest req, String name) {
        return Boolean.parseBoolean(getHTTPRequestParameter(req, name));
    }

    public static PrintWriter createPrintWriter(HttpServletResponse res) throws IOException {
        return createPrintWriter(res, ConfigManager.getProviderInstance().getServerCharset());
    }

    public static PrintWriter createPrintWriter(HttpServletResponse res, String charset) throws IOException {
        res.setCharacterEncoding(charset);
        return res.getWriter();
    }

    public static void printAsString(HttpServletResponse res, String text) throws IOException {
        PrintWriter writer = createPrintWriter(res);
        writer.print(text);
        writer.flush();
    }

    public static void writeOutTemplate(String path, HttpServletResponse res, Map map) throws IOException {
        res.setContentType((path.endsWith(".js") ? "application/javascript" : "text/html") + ";charset=" + ConfigManager.getProviderInstance().getServerCharset());
        printAsString(res, TemplateUtils.renderTemplate(path, map));
    }

    public static Locale getLocale(HttpServletRequest req) {
        return req.getLocale();
    }

    public static Device getDevice(HttpServletRequest req) {
        String ua = String.valueOf(req.getHeader("User-Agent"));
        if (ua.contains("iPad")) {
            return Device.iPad;
        } else if (ua.contains("iPhone")) {
            return Device.iPhone;
        } else if (ua.contains("Android")) {
            return ua.contains("Mobile") ? Device.android : Device.androidPad;
        }
        return Device.PC;
    }

    /**
     * Links to the host's style sheets for the page: the stand-in host has none.
     */
    public static String getCSSLinks(Calculator calculator) {
        return "";
    }

    /**
     * Links to the host's scripts for the page: the stand-in host has none.
     */
    public static String getJSLinks(Calculator calculator) {
        return "";
    }
}
