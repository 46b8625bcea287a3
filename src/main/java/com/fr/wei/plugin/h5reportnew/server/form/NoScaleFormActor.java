/*
 * Serves forms for the noscale panel type. A mobile device gets the form's mobile parameter JSON,
 * and any other client gets an HTML page rendered from a bundled template. Both paths evaluate the
 * form through a calculator, built by mixCalculate2Form, whose table data source is the form
 * itself. initMap4Form gathers the template values, pulling script and style snippets from
 * registered placeholders. dealWithFormData times the whole output so formExecuteLogRecord can
 * store it when form execution logging is enabled.
 */
package com.fr.wei.plugin.h5reportnew.server.form;

import com.fr.base.ChartPreStyleServerManager;
import com.fr.base.ConfigManager;
import com.fr.data.TableDataSource;
import com.fr.form.main.ExtraFormClassManager;
import com.fr.form.main.Form;
import com.fr.form.stable.fun.AbstractFormActor;
import com.fr.general.DeclareRecordType;
import com.fr.general.ExecuteInfo;
import com.fr.general.FRLogManager;
import com.fr.general.FRLogger;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.JavaScriptPlaceHolder;
import com.fr.stable.fun.StylePlaceHolder;
import com.fr.stable.web.Repository;
import com.fr.web.Browser;
import com.fr.web.RepositoryDeal;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NoScaleFormActor extends AbstractFormActor {

    private String CONFIG = "config";
    private String PARA_CONFIG = "paraConfig";
    private String DOCTYPE = "DOCTYPE";
    private long TEN = 10;
    /**
     * Names left out of the logged parameter string; they match the template keys config,
     * paraConfig and DOCTYPE filled in initMap4Form.
     */
    private String[] EXCLUDE_PARA = new String[]{CONFIG, PARA_CONFIG, DOCTYPE};

    @Override
    public String panelType() {

        return "noscale";
    }

    @Override
    public void dealWithFormData(HttpServletRequest request, HttpServletResponse response, String helpValue) throws Exception {

        FormSessionIDInfor formSession = (FormSessionIDInfor) SessionDealWith.getSessionIDInfor(helpValue);

        if (formSession == null) {
            return;
        }

        // The repository wraps request and session, and its device decides the branch below.
        Repository repository = new RepositoryDeal(request, formSession, 96);

        long beginTime = System.currentTimeMillis();

        if (repository.getDevice().isMobile()) {
            writeJSON(response, formSession, repository);
        } else {
            Browser browser = Browser.resolve(request);
            // The DOCTYPE line is emitted only for browsers that do not need an HTML type check.
            writeHtml(response, formSession, repository, helpValue, !browser.shouldCheckHTMLType());
        }

        long endTime = System.currentTimeMillis();
        // Timing ends after the response is written, so the logged duration includes rendering in
        // either branch.
        if (ConfigManager.getProviderInstance().getLogConfig().isRecordExe4form()) {
            formExecuteLogRecord(formSession, beginTime, endTime, new HashMap<String, String>(), FRLogManager.getDeclareSQLContent());
        }
    }

    /**
     * 当前API层级
     *
     * @return api
     */
    @Override
    public int currentAPILevel() {

        return super.currentAPILevel();
    }

    private JSONObject getJSON(HttpServletResponse response, FormSessionIDInfor formSession, Repository repository) throws Exception {

        Form formToShow = formSession.getForm2Show();
        // Widget data must be initialised with the form-backed calculator before the mobile
        // parameter JSON is created from the form.
        formToShow.initWidgetData(repository, mixCalculate2Form(formToShow));
        return formToShow.createPara4Mobile(repository, formSession);
    }

    private void writeJSON(HttpServletResponse response, FormSessionIDInfor formSession, Repository repository) throws Exception {
        PrintWriter pwr = WebUtils.createPrintWriter(response);
        // The JSON object is printed through its string form, then the writer is flushed and
        // closed, ending the response body.
        pwr.print(getJSON(response, formSession, repository));
        pwr.flush();
        pwr.close();
    }

    private void writeHtml(HttpServletResponse response, FormSessionIDInfor infor, Repository repository, String helpValue, boolean needDoctype) throws Exception {

        // Headers are set before the template is written, since headers set after the body is
        // committed have no effect.
        noCache(response);
        WebUtils.writeOutTemplate("/com/fr/wei/plugin/h5reportnew/dist/noscaleform.html", response, initMap4Form(infor, repository, helpValue, needDoctype));
    }

    private Map<String, Object> initMap4Form(FormSessionIDInfor formSessionIDInfor, Repository repository, String helpValue, boolean needDoctype) {

        Form form2Show = formSessionIDInfor.getForm2Show();
        Calculator calculator = mixCalculate2Form(form2Show);
        Map<String, Object> map = new HashMap<String, Object>();
        // Any exception stops filling at that point and is logged. The map is returned with
        // whatever keys were already put, so the template may render with later keys missing.
        try {
            map.put("charset", ConfigManager.getProviderInstance().getServerCharset());
            map.put("formlet_title", formSessionIDInfor.getWebTitle());
            JSONObject paraConfig = form2Show.createParaJSONConfig(repository, calculator);
            // The parameter panel config is sent only when its paraDisplay flag is true; otherwise
            // the template gets an empty JSON object.
            map.put("paraConfig", paraConfig.optBoolean("paraDisplay") ? paraConfig : JSONObject.EMPTY);
            map.put("config", form2Show.createContentJSONConfig(repository, calculator, false));
            map.put("Baidu", ChartPreStyleServerManager.getProviderInstance().getBaiduSource());
            map.put("Google", ChartPreStyleServerManager.getProviderInstance().getGoogleSource());
            map.put("csslink", WebUtils.getCSSLinks(calculator));
            map.put("jslink", WebUtils.getJSLinks(calculator));

            if (needDoctype) {
                map.put("DOCTYPE", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
            }

            String scriptPlaceHolders = createScriptPlaceHolderString();

            // Placeholder keys are added only when at least one registered placeholder produced
            // text, so the template sees no key rather than an empty string.
            if (StringUtils.isNotEmpty(scriptPlaceHolders)) {
                map.put("FormScript", scriptPlaceHolders);
            }

            String stylePlaceHolders = createStylePlaceHolderString();

            if (StringUtils.isNotEmpty(stylePlaceHolders)) {
                map.put("FormStyle", stylePlaceHolders);
            }
        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage());
        }

        return map;
    }

    private String createScriptPlaceHolderString() {

        // Concatenates each registered script placeholder's content in the set's iteration order.
        // With none registered the result is an empty string.
        StringBuilder scriptPlaceHolders = new StringBuilder();
        Set<JavaScriptPlaceHolder> javaScriptPlaceHolders = ExtraFormClassManager.getInstance().getArray("JavaScriptPlaceHolder");
        for (JavaScriptPlaceHolder javaScriptPlaceHolder : javaScriptPlaceHolders) {
            scriptPlaceHolders.append(javaScriptPlaceHolder.placeHolderContent());
        }

        return scriptPlaceHolders.toString();
    }

    private String createStylePlaceHolderString() {

        StringBuilder stylePlaceHolders = new StringBuilder();
        // Same concatenation as for the script placeholders, applied to registered style
        // placeholders.
        Set<StylePlaceHolder> placeHolders = ExtraFormClassManager.getInstance().getArray("StylePlaceHolder");
        for (StylePlaceHolder placeHolder : placeHolders) {
            stylePlaceHolders.append(placeHolder.placeHolderContent());
        }

        return stylePlaceHolders.toString();
    }

    private Map<String, Object> getPara4EC(FormSessionIDInfor formSessionIDInfor, Form form, Repository data) {

        Map<String, Object> parameterMap = formSessionIDInfor.getParameterMap4Execute();

        Map<String, Object> defaultValueMap = form.getWidgetDefaultValueMap(parameterMap, data);

        // Execution parameters overwrite widget defaults with the same name: default a=1 and
        // parameter a=2 give a=2. Defaults without a matching parameter remain.
        defaultValueMap.putAll(parameterMap);

        return defaultValueMap;
    }

    private void noCache(HttpServletResponse response) {
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache, no-store");
        // Expires is set to 10 ms before the epoch, a date already in the past, so clients treat
        // the page as expired.
        response.setDateHeader("Expires", -TEN);
    }

    private Calculator mixCalculate2Form(Form formToShow) {

        Calculator calculator = Calculator.createCalculator();
        // Storing the form under TableDataSource.KEY lets formula evaluation resolve table data
        // from this form.
        calculator.setAttribute(TableDataSource.KEY, formToShow);
        return calculator;
    }

    private void formExecuteLogRecord(FormSessionIDInfor infor, long bt, long et, Map formParas, String declareSql) {

        // Same recording as in the h5 actor. The session is set first, duration is et minus bt,
        // and any Throwable during recording is logged as warnings instead of propagating.
        FRLogManager.setSession(infor);
        try {
            String parameterString = FRLogger.createParamString(formParas, EXCLUDE_PARA);
            ExecuteInfo executeInfo = new ExecuteInfo(parameterString, et - bt, declareSql);
            FRLogger.getLogger().getRecordManager().recordExecuteInfo(infor.getBookPath(),
                    DeclareRecordType.EXECUTE_TYPE_FORM, executeInfo);

        } catch (Throwable e) {
            FRLogger.getLogger().log(Level.WARNING, e.getMessage(), e);
            FRLogger.getLogger().log(Level.WARNING, "RecordManager error. Record is close.");
        }
    }
}
