/*
 * Serves i18n by turning the html5 locale properties into a JavaScript file. The language
 * parameter is sanitized, mapped to a locale, and used to load a resource bundle. The bundle's
 * keys and values become a JSON object, which is rendered with the language into a JS template and
 * written as UTF-8. Each helper returns null when its input is null or its lookup fails, and that
 * null is passed on to the next step.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.base.TemplateUtils;
import com.fr.general.FRLogger;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 国际化支持
 */
public class Html5I18nService implements Service {
    /**
     * language 是否是以EN起始的
     */
    private boolean startWithEn(String language) {
        // The input is upper-cased first, so en, EN and en_GB all match; null gives false.
        return language != null && language.toUpperCase().startsWith("EN");
    }

    /**
     * Maps a language code to a locale regardless of case. zh_cn gives CHINA, zh_tw gives TAIWAN,
     * anything starting with en gives US, and null or any other value falls back to CHINA.
     * Example: "en_GB" becomes EN_GB, matches the EN prefix and yields Locale.US.
     */
    private Locale getLocale(String language) {
        Locale locale = Locale.CHINA;

        String lan = null;
        if (language != null) {
            lan = language.toUpperCase();
        }

        if ("ZH_CN".equals(lan)) {
            locale = Locale.CHINA;
        } else if ("ZH_TW".equals(lan)) {
            locale = Locale.TAIWAN;
        } else if (startWithEn(lan)) {
            locale = Locale.US;
        } else {
            locale = Locale.CHINA;
        }
        return locale;
    }

    /**
     * Loads the bundle through this class's class loader; a missing bundle is logged and yields
     * null.
     */
    private ResourceBundle getResourceBundle(String dir, Locale locale) {

        ResourceBundle rb = null;
        try {
            // The standard lookup falls back to the default locale and then the base bundle before
            // throwing MissingResourceException.
            rb = ResourceBundle.getBundle(dir, locale, this.getClass().getClassLoader());
        } catch (MissingResourceException e) {
            FRLogger.getLogger().error("can not find properties file！");
        }

        return rb;
    }

    /**
     * Copies every key of the bundle, including keys inherited from parent bundles, into a JSON
     * object. A key that fails to put is logged and skipped, and a null bundle gives null.
     */
    private JSONObject transferToJson(ResourceBundle rb) {
        JSONObject i18njs = null;
        if (rb != null) {
            i18njs = new JSONObject();
            Enumeration en = rb.getKeys();

            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();

                try {
                    i18njs.put(key, rb.getString(key));
                } catch (JSONException e) {
                    FRLogger.getLogger().error(e.getMessage(), e);
                }
            }

        }
        return i18njs;
    }

    /**
     * Renders the i18n template with i18n_props set to the JSON and language wrapped in double
     * quotes, so the template receives a JS string literal. For example, zh_CN is passed as
     * "zh_CN" with its quotes. A null JSON gives null, and a render failure is logged and leaves
     * an empty buffer.
     */
    private StringBuffer geti18nJsTemplate(JSONObject i18njs, String language) {
        StringBuffer sb = null;
        if (i18njs != null) {
            sb = new StringBuffer();

            Map parameter = new HashMap();
            parameter.put("i18n_props", i18njs);

            try {
                parameter.put("language", "\"" + language + "\"");
                sb = new StringBuffer();
                sb.append(TemplateUtils.renderTemplate("/com/fr/wei/plugin/h5reportnew/dist/i18nTemplate.js", parameter));
            } catch (Exception e) {
                FRLogger.getLogger().error(e.getMessage(), e);
            }

        }
        return sb;
    }

    @Override
    public String actionOP() {
        return "i18n";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        // The encoding is set before the writer is created so the output matches the declared
        // UTF-8 charset.
        res.setCharacterEncoding("utf-8");
        String dir = "com/fr/wei/plugin/h5reportnew/server/locale/html5";
        // The raw parameter goes through the XSS filter before use, since it is later embedded in
        // the generated script.
        String language = StableUtils.replaceScript4Xss(req.getParameter("language"));
        Locale locale = getLocale(language);
        ResourceBundle rb = getResourceBundle(dir, locale);

        JSONObject json = transferToJson(rb);
        StringBuffer sb = geti18nJsTemplate(json, language);

        PrintWriter writer = WebUtils.createPrintWriter(res, "utf-8");
        // When no bundle was found, sb is null and PrintWriter.print writes the text null as the
        // body.
        writer.print(sb);
        writer.flush();
        writer.close();
    }
}
