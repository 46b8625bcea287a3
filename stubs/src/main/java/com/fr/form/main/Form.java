/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.form.main;

import com.fr.base.TemplateUtils;
import com.fr.data.TableDataSource;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.web.Repository;
import com.fr.web.core.FormSessionIDInfor;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * A form template: its widgets are the template's ${name} places, filled from the session's
 * parameters.
 */
public class Form implements TableDataSource {

    private final FormSessionIDInfor session;
    private final Map<String, Object> widgetValues = new HashMap<String, Object>();

    public Form(FormSessionIDInfor session) {
        this.session = session;
    }

    /**
     * Each widget of the template starts empty.
     */
    public Map<String, Object> getWidgetDefaultValueMap(Map<String, Object> parameterMap, Repository repository) {
        Map<String, Object> defaults = new HashMap<String, Object>();
        Matcher matcher = TemplateUtils.PLACE.matcher(session.getTemplate());
        while (matcher.find()) {
            defaults.put(matcher.group(1), "");
        }
        return defaults;
    }

    private Map<String, Object> values(Repository repository) {
        Map<String, Object> values = getWidgetDefaultValueMap(session.getParameterMap4Execute(), repository);
        values.putAll(session.getParameterMap4Execute());
        return values;
    }

    public void initWidgetData(Repository repository, Calculator calculator) {
        widgetValues.clear();
        widgetValues.putAll(values(repository));
    }

    public JSONObject createPara4Mobile(Repository repository, FormSessionIDInfor formSession) {
        return formSession.createMobileJSON(widgetValues);
    }

    public JSONObject createParaJSONConfig(Repository repository, Calculator calculator) {
        JSONObject config = JSONObject.create();
        config.put("paraDisplay", !getWidgetDefaultValueMap(session.getParameterMap4Execute(), repository).isEmpty());
        config.put("parameters", values(repository));
        return config;
    }

    public JSONObject createContentJSONConfig(Repository repository, Calculator calculator, boolean mobile) {
        JSONObject config = JSONObject.create();
        config.put("title", session.getWebTitle());
        config.put("content", TemplateUtils.render(session.getTemplate(), values(repository)));
        return config;
    }
}
