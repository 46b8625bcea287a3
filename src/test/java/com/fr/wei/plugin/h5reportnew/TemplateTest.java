/*
 * Checks the template side of the plug-in. It covers op=h5_entry opening reports and forms from
 * entries, the licence check of op=h5 on a reportlet, and Html5PageActor, Html5FormActor and
 * NoScaleFormActor called through Fakes. It also covers op=h5_template answering first data,
 * session parameters and refresh. openReport registers a sales.cpt session with SessionDealWith,
 * so a test has a session id without opening a page. Form session ids are read from the session-id
 * meta tag of a returned page. Tests that change the record-execution flag or sales.cpt put them
 * back in finally.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.base.ConfigManager;
import com.fr.general.FRLogger;
import com.fr.json.JSONObject;
import com.fr.plugin.ExtraClassManager;
import com.fr.stable.fun.FunctionHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionDealWith;
import com.fr.wei.plugin.h5reportnew.server.core.Html5Constants;
import com.fr.wei.plugin.h5reportnew.server.form.Html5FormActor;
import com.fr.wei.plugin.h5reportnew.server.form.NoScaleFormActor;
import com.fr.wei.plugin.h5reportnew.server.report.Html5PageActor;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Opening entries, the report and form actors and the template service.
 */
public class TemplateTest extends ServerTestBase {

    /**
     * Adds a new sales.cpt session with region North and amount 5 on each call, so op=h5_template
     * can find it by its id.
     */
    private static ReportSessionIDInfor openReport() throws Exception {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("region", "North");
        parameters.put("amount", "5");
        ReportSessionIDInfor session = new ReportSessionIDInfor("sales.cpt", parameters);
        SessionDealWith.addSession(session);
        return session;
    }

    /**
     * Compares the two JSON objects by content, so key order does not matter. The actual JSON is
     * the failure message.
     */
    private static void assertSame(String expected, String json) {
        assertTrue(json, new JSONObject(expected).similar(new JSONObject(json)));
    }

    /**
     * Answers the content of the session-id meta tag. If the page has no such tag, replaceAll
     * leaves the whole page unchanged instead of giving "".
     */
    private static String formSessionID(String page) {
        return page.replaceAll("(?s).*<meta name=\"session-id\" content=\"([^\"]*)\".*", "$1");
    }

    @Test
    public void entryOpensReportOrForm() throws Exception {
        String alice = signIn("alice", "alice123");
        String report = body("op=h5_entry&cmd=entry_report&id=21", PHONE, alice);
        assertTrue(report.contains("<title>Sales report</title>"));
        assertTrue(report.contains("entryID = \"21\""));
        String form = body("op=h5_entry&cmd=entry_report&id=22", PHONE, alice);
        assertTrue(form.contains("<title>Order form</title>") && form.contains("class=\"form\""));
        // Entry 11 is a result file, so op=h5_entry redirects, and get answers the Location that
        // ends in the op=h5 query.
        assertTrue(get("op=h5_entry&cmd=entry_report&id=11", PHONE, alice).endsWith("?op=h5&cmd=entry_report&id=11"));
        assertTrue(body("op=h5_entry&cmd=entry_report&id=21", PHONE, null).contains("op=fs_load&cmd=login"));
    }

    @Test
    public void reportPageStopsAtTheLicence() throws Exception {
        // In this environment the licence check stops op=h5 on a reportlet with status 500 and
        // this message.
        assertEquals("500\nThe licence does not support mobile display.", get("reportlet=sales.cpt&op=h5", PHONE, null));
    }

    @Test
    public void reportPageFlush() throws Exception {
        ReportSessionIDInfor session = openReport();
        Fakes fakes = new Fakes();
        // The page is written to fakes.out with the session id in its meta tag. The locale of
        // Fakes gives language=en_US.
        new Html5PageActor().flushHtml(fakes.request(PHONE), fakes.response(), new HashMap<String, Object>(), session);
        assertTrue(fakes.out.toString().contains("<meta name=\"session-id\" content=\"" + session.getSessionID() + "\">"));
        assertTrue(fakes.out.toString().contains("language=en_US"));

        fakes = new Fakes();
        fakes.parameters.put("needJSON", "true");
        // With needJSON, only a JSON object with the session id is written.
        new Html5PageActor().flushHtml(fakes.request(PHONE), fakes.response(), new HashMap<String, Object>(), session);
        assertEquals("{\"sessionID\":\"" + session.getSessionID() + "\"}", fakes.out.toString());

        fakes = new Fakes();
        fakes.parameters.put("expireMsg", "Session expired");
        new Html5PageActor().flushHtml(fakes.request(PHONE), fakes.response(), new HashMap<String, Object>(), session);
        // expireMsg is shown as text in the page.
        assertTrue(fakes.out.toString().contains(">Session expired<"));

        fakes = new Fakes();
        fakes.parameters.put("corpid", "wx-corp");
        new Html5PageActor().flushHtml(fakes.request(PHONE), fakes.response(), new HashMap<String, Object>(), session);
        assertTrue(fakes.out.toString().contains("data-corpid=\"wx-corp\""));
        // With a corpid, the page carries the corp but an empty session-id meta tag.
        assertTrue(fakes.out.toString().contains("<meta name=\"session-id\" content=\"\">"));
    }

    @Test
    public void formPageRecordsUsageAndExecution() throws Exception {
        // The function id derived from the plug-in id is the key its usage count is kept under.
        int functionID = FunctionHelper.generateFunctionID(Html5Constants.PLUGIN_ID);
        int usage = ExtraClassManager.getInstance().getUsage(functionID);
        int records = FRLogger.getLogger().getRecordManager().getRecords().size();
        String page = body("formlet=order.frm&op=h5&customer=ACME", PHONE, null);
        assertTrue(page.contains("<title>order</title>"));
        assertFalse(formSessionID(page).isEmpty());
        // Opening one form adds exactly one usage and, while form recording is off, no execution
        // record.
        assertEquals(usage + 1, ExtraClassManager.getInstance().getUsage(functionID));
        assertEquals(records, FRLogger.getLogger().getRecordManager().getRecords().size());
        ConfigManager.getProviderInstance().getLogConfig().setRecordExe4form(true);
        try {
            body("formlet=order.frm&op=h5&customer=ACME", PHONE, null);
            // With recording on, one more record is added, and its first field is the form name.
            assertEquals(records + 1, FRLogger.getLogger().getRecordManager().getRecords().size());
            assertEquals("order.frm", FRLogger.getLogger().getRecordManager().getRecords().get(records)[0]);
        } finally {
            ConfigManager.getProviderInstance().getLogConfig().setRecordExe4form(false);
        }
        Fakes fakes = new Fakes();
        new Html5FormActor().dealWithFormData(fakes.request(PHONE), fakes.response(), "unknown");
        // An unknown command writes nothing to the response.
        assertEquals("", fakes.out.toString());
    }

    @Test
    public void noScaleForm() throws Exception {
        JSONObject json = new JSONObject(body("formlet=order.frm&op=noscale&customer=ACME", PHONE, null));
        // The customer parameter fills the form. Quantity has no parameter, so it stays empty.
        assertEquals("Order for ACME, quantity \n", json.getString("content"));
        String page = body("formlet=order.frm&op=noscale&customer=ACME", DESKTOP, null);
        // A desktop agent gets an HTML page instead of JSON, and the page begins with a newline.
        assertTrue(page.startsWith("\n<html>"));
        assertTrue(page.contains("<title>order</title>") && page.contains("var paraConfig = {\"paraDisplay\":true"));
        // An IE 8 user agent gets a page with the older DOCTYPE.
        assertTrue(body("formlet=order.frm&op=noscale", "Mozilla/4.0 (compatible; MSIE 8.0)", null).startsWith("<!DOCTYPE html PUBLIC"));
        Fakes fakes = new Fakes();
        new NoScaleFormActor().dealWithFormData(fakes.request(PHONE), fakes.response(), "unknown");
        assertEquals("", fakes.out.toString());
    }

    @Test
    public void templateService() throws Exception {
        ReportSessionIDInfor report = openReport();
        JSONObject first = new JSONObject(body("op=h5_template&cmd=firstdata&sessionID=" + report.getSessionID(), PHONE, null));
        assertEquals("Sales of North: 5\n", first.getString("content"));
        // The answer also says whether the submit button shows.
        assertTrue(first.getBoolean("submitButton"));
        String formID = formSessionID(body("formlet=order.frm&op=h5&customer=ACME", PHONE, null));
        assertEquals("Order for ACME, quantity \n", new JSONObject(body("op=h5_template&cmd=firstdata&sessionID=" + formID, PHONE, null)).getString("content"));
        // The session parameters include the template name next to the parameters given.
        assertSame("{\"reportlet\":\"sales.cpt\",\"amount\":\"5\",\"region\":\"North\"}", body("op=h5_template&cmd=h5_session_parameter&sessionID=" + report.getSessionID(), PHONE, null));
        assertSame("{\"formlet\":\"order.frm\",\"customer\":\"ACME\"}", body("op=h5_template&cmd=h5_session_parameter&sessionID=" + formID, PHONE, null));
        // An unknown session id answers an empty object.
        assertEquals("{}", body("op=h5_template&cmd=h5_session_parameter&sessionID=unknown", PHONE, null));

        File template = new File(env, "reportlets/sales.cpt");
        String old = new String(Files.readAllBytes(template.toPath()), "UTF-8");
        // Rewrites sales.cpt under the copy. The checks below show that firstdata keeps the
        // content the session opened with until h5_refresh.
        Files.write(template.toPath(), "Sales now ${amount}".getBytes("UTF-8"));
        try {
            assertEquals("Sales of North: 5\n", new JSONObject(body("op=h5_template&cmd=firstdata&sessionID=" + report.getSessionID(), PHONE, null)).getString("content"));
            assertEquals("", body("op=h5_template&cmd=h5_refresh&sessionID=" + report.getSessionID(), PHONE, null));
            // After the refresh, the new template text is rendered with amount 5 still taken from
            // the session parameters.
            assertEquals("Sales now 5", new JSONObject(body("op=h5_template&cmd=firstdata&sessionID=" + report.getSessionID(), PHONE, null)).getString("content"));
        } finally {
            // Puts the original sales.cpt back for the other tests.
            Files.write(template.toPath(), old.getBytes("UTF-8"));
        }
    }
}
