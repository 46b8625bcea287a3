/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core;

import com.fr.base.FRContext;
import com.fr.base.TemplateUtils;
import com.fr.general.IOUtils;
import com.fr.json.JSONObject;
import com.fr.plugin.ExtraClassManager;
import com.fr.stable.fun.impl.AbstractMobileJSONProcessor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * An open template: reportlets/<bookPath>, shown with the parameters of the request that opened
 * it.
 */
public abstract class SessionIDInfor {

    private final String sessionID = UUID.randomUUID().toString();
    private final String bookPath;
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private String template;

    protected SessionIDInfor(String bookPath, Map<String, Object> parameters) throws IOException {
        this.bookPath = bookPath;
        this.parameterMap.putAll(parameters);
        updateTableDataSource();
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getBookPath() {
        return bookPath;
    }

    public String getWebTitle() {
        String name = bookPath.substring(bookPath.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    public Map<String, Object> getParameterMap() {
        return parameterMap;
    }

    public String getTemplate() {
        return template;
    }

    /**
     * Reads the template again.
     */
    public void updateTableDataSource() throws IOException {
        try (InputStream in = new FileInputStream(FRContext.getCurrentEnv().getFile("reportlets/" + bookPath))) {
            template = IOUtils.inputStream2String(in);
        }
    }

    /**
     * The template rendered with the parameters, as the mobile pages read it; with a submit button
     * when the processor with the highest layer says so.
     */
    public JSONObject createMobileJSON(Map<String, Object> parameters) {
        JSONObject json = JSONObject.create();
        json.put("sessionID", sessionID);
        json.put("title", getWebTitle());
        json.put("content", TemplateUtils.render(template, parameters));
        json.put("parameters", parameters);
        AbstractMobileJSONProcessor top = null;
        for (Object o : ExtraClassManager.getInstance().getArray("MobileJSONProcessor")) {
            AbstractMobileJSONProcessor processor = (AbstractMobileJSONProcessor) o;
            if (top == null || processor.layerIndex() > top.layerIndex()) {
                top = processor;
            }
        }
        if (top != null && top.shouldCreateSubmitBtnJSON()) {
            json.put("submitButton", true);
        }
        return json;
    }
}
