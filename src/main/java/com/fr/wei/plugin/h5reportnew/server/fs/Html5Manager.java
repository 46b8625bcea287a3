/*
 * Holds the H5 plugin settings, loaded from and saved to html5.xml through the XMLFileManager read
 * and write hooks. getInstance creates one shared instance lazily and reads the file. An
 * environment change clears that instance, so the next call reloads from the new environment.
 * readXML takes the root's isDebugger attribute and the theme and customJSBridge children.
 * writeXML emits the same tags, with customAjax nested in customJSBridge, so a saved file reads
 * back into the same values. getCustomJSBridgeInfo packs the bridge settings as JSON for the
 * pages.
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.file.XMLFileManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.json.JSONObject;
import com.fr.stable.EnvChangedListener;
import com.fr.stable.xml.XMLObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class Html5Manager extends XMLFileManager {

    /**
     * Mark under which Html5ManagementPlateProvider registers the management plate.
     */
    public static final String STATE = "h5";

    private static final String XML_TAG_MANAGER = "html5Manager";
    private static final String XML_TAG_THEME = "theme";
    private static final String XML_TAG_CUSTOM_JS_BRIDGE = "customJSBridge";
    private static final String XML_TAG_CUSTOM_AJAX = "customAjax";

    private static final String THEME_GRIDS_NAME = "grid9";

    /**
     * Null until the first getInstance call and again after each environment change; both static
     * methods lock the class, so a reset cannot interleave with a load.
     */
    private static Html5Manager html5Manager = null;
    private String theme = THEME_GRIDS_NAME;
    private boolean isCustom = false;
    private boolean isJoinProductPlan = true;
    private boolean isCloseProductPlan = false;
    /**
     * These stay null unless customJSBridge or customAjax is read; a tag that is present but lacks
     * an attribute sets an empty string.
     */
    private String extraJavascriptPath;
    private String methodName;
    private String urlKey;
    private String urlValue;
    private String parameterKey;
    private String successKey;
    private String failKey;
    private boolean needBridge = true;
    private boolean isDebugger = true;


    //在环境变更时让html5Manager空
    static {
        // Registered once when the class loads, so every later environment change drops the cached
        // settings.
        GeneralContext.addEnvChangedListener(new EnvChangedListener() {
            @Override
            public void envChanged() {
                Html5Manager.envChanged();
            }
        });
    }

    private static synchronized void envChanged() {
        html5Manager = null;
    }

    public static synchronized Html5Manager getInstance() {
        if (html5Manager == null) {
            html5Manager = new Html5Manager();
            // The file is read inside the lock, so no caller gets an instance before its settings
            // are loaded.
            html5Manager.readXMLFile();
        }
        return html5Manager;
    }

    @Override
    public String fileName() {
        return "html5.xml";
    }

    @Override
    public void readXML(XMLableReader reader) {
        // The root's attributes are read here, and isDebugger defaults to true when missing.
        if (reader.isAttr()) {
            this.setDebugger(reader.getAttrAsBoolean("isDebugger", true));
        }
        // Only theme and customJSBridge are handled at this level. customAjax is reached only
        // through readCustomJSBridge, and other tags are ignored.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals(XML_TAG_THEME, tagName)){
                readTheme(reader);
            } else if (ComparatorUtils.equals(XML_TAG_CUSTOM_JS_BRIDGE, tagName)) {
                readCustomJSBridge(reader);
            }
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_MANAGER);
        writer.attr("isDebugger", this.isDebugger());
        writeTheme(writer);
        writeCustomJSBridge(writer);
        writer.end();
    }

    private void readTheme(XMLableReader reader) {
        // productPlan is applied before closePlan, so the file's closePlan value overrides any
        // value setJoinProductPlan forced. E.g. productPlan=false with closePlan=false on a fresh
        // instance ends with closePlan false.
        this.setTheme(reader.getAttrAsString("selected", THEME_GRIDS_NAME));
        this.setCustom(reader.getAttrAsBoolean("isCustom", false));
        this.setJoinProductPlan(reader.getAttrAsBoolean("productPlan", true));
        this.setCloseProductPlan(reader.getAttrAsBoolean("closePlan", false));
    }

    private void readCustomJSBridge(XMLableReader reader) {
        // The nested reader visits the customJSBridge tag itself and then its children: the first
        // case reads the bridge attributes, the second the customAjax child.
        reader.readXMLObject(new XMLObject() {
            @Override
            public void readXML(XMLableReader reader) {
                String tagName = reader.getTagName();
                if (ComparatorUtils.equals(XML_TAG_CUSTOM_JS_BRIDGE, tagName)) {
                    Html5Manager.this.setExtraJavascriptPath(reader.getAttrAsString("extraJavascriptPath", ""));
                    Html5Manager.this.setNeedBridge(reader.getAttrAsBoolean("needBridge", true));
                } else if (ComparatorUtils.equals(XML_TAG_CUSTOM_AJAX, tagName)) {
                    readCustomAjax(reader);
                }
            }
        });
    }

    private void readCustomAjax(XMLableReader reader) {
        setMethodName(reader.getAttrAsString("methodName", ""));
        setUrlKey(reader.getAttrAsString("urlKey", ""));
        setUrlValue(reader.getAttrAsString("urlValue", ""));
        setParameterKey(reader.getAttrAsString("parameterKey", ""));
        setSuccessKey(reader.getAttrAsString("successKey", ""));
        setFailKey(reader.getAttrAsString("failKey", ""));
    }

    private void writeTheme(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_THEME);
        writer.attr("selected", getTheme());
        writer.attr("isCustom", isCustom());
        writer.attr("productPlan", isJoinProductPlan());
        writer.attr("closePlan", isCloseProductPlan());
        writer.end();
    }

    private void writeCustomJSBridge(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_CUSTOM_JS_BRIDGE);
        writer.attr("extraJavascriptPath", getExtraJavascriptPath());
        writer.attr("needBridge", isNeedBridge());
        writeCustomAjax(writer);
        writer.end();
    }

    private void writeCustomAjax(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_CUSTOM_AJAX);
        writer.attr("methodName", getMethodName());
        writer.attr("urlKey", getUrlKey());
        writer.attr("urlValue", getUrlValue());
        writer.attr("parameterKey", getParameterKey());
        writer.attr("successKey", getSuccessKey());
        writer.attr("failKey", getFailKey());
        writer.end();
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String selected) {
        this.theme = selected;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public boolean isJoinProductPlan() {
        return isJoinProductPlan;
    }

    /**
     * Switching from joined to not joined also sets closeProductPlan to true. A false argument
     * when already false, or a true argument, leaves closeProductPlan as it was.
     */
    public void setJoinProductPlan(boolean joinProductPlan) {
        if (!joinProductPlan && this.isJoinProductPlan != joinProductPlan) {
            setCloseProductPlan(true);
        }
        this.isJoinProductPlan = joinProductPlan;
    }

    public boolean isCloseProductPlan() {
        return isCloseProductPlan;
    }

    public void setCloseProductPlan(boolean closeProductPlan) {
        isCloseProductPlan = closeProductPlan;
    }

    public String getExtraJavascriptPath() {
        return extraJavascriptPath;
    }

    public void setExtraJavascriptPath(String extraJavascriptPath) {
        this.extraJavascriptPath = extraJavascriptPath;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String parameterKey) {
        this.parameterKey = parameterKey;
    }

    public String getSuccessKey() {
        return successKey;
    }

    public void setSuccessKey(String successKey) {
        this.successKey = successKey;
    }

    public String getFailKey() {
        return failKey;
    }

    public void setFailKey(String failKey) {
        this.failKey = failKey;
    }

    /**
     * Builds {path, ajax:{method, urlKey, urlValue, parameterKey, successKey, failKey},
     * needBridge}, where the ajax key "method" holds methodName; the theme and debugger flags are
     * not included.
     */
    public JSONObject getCustomJSBridgeInfo() throws Exception {
        JSONObject customJSBridgeInfo = JSONObject.create();
        JSONObject customAjax = JSONObject.create();
        customJSBridgeInfo.put("path", extraJavascriptPath);
        customAjax.put("method", methodName);
        customAjax.put("urlKey", urlKey);
        customAjax.put("urlValue", urlValue);
        customAjax.put("parameterKey", parameterKey);
        customAjax.put("successKey", successKey);
        customAjax.put("failKey", failKey);
        customJSBridgeInfo.put("ajax", customAjax);
        customJSBridgeInfo.put("needBridge", needBridge);
        return customJSBridgeInfo;
    }

    public boolean isNeedBridge() {
        return needBridge;
    }

    public void setNeedBridge(boolean needBridge) {
        this.needBridge = needBridge;
    }

    public boolean isDebugger() {
        return isDebugger;
    }

    public void setDebugger(boolean debugger) {
        isDebugger = debugger;
    }
}
