/*
 * Checks the HTML5 settings kept in resources/html5.xml under the copied env. It covers theme and
 * product-plan settings through op=h5_manager, a hand-written customJSBridge read back into pages,
 * debug logging through Html5LogUtil and the script of the management page. restart() sets a new
 * Env on the same folder, and the tests use it to show that a value reached the file and not only
 * memory. Each test puts its settings back in finally or in its last steps, because every test
 * class shares the server and the file.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.json.JSONObject;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;
import com.fr.wei.plugin.h5reportnew.server.log.Html5LogUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HTML5 settings in html5.xml, op=h5_manager, the management plate and debug logging.
 */
public class SettingsTest extends ServerTestBase {

    /**
     * Sets a new Env on the same copied folder, so settings are read again from its files.
     */
    private static void restart() {
        FRContext.setCurrentEnv(new Env(env.getPath()));
    }

    @Test
    public void themeIsSavedAndKeptAcrossARestart() throws Exception {
        // The copied environment starts with the grid9 theme and isCustom false.
        assertEquals("{\"isCustom\":false,\"theme\":\"grid9\"}", body("op=h5_manager&cmd=theme_get", DESKTOP, null));
        try {
            body("op=h5_manager&cmd=theme_save&theme=list", DESKTOP, null);
            // An empty theme on save leaves "list" in place, as the check after the restart shows.
            body("op=h5_manager&cmd=theme_save&theme=", DESKTOP, null);
            restart();
            assertEquals("list", new JSONObject(body("op=h5_manager&cmd=theme_get", DESKTOP, null)).getString("theme"));
        } finally {
            body("op=h5_manager&cmd=theme_save&theme=grid9", DESKTOP, null);
        }
    }

    @Test
    public void productPlanCloseIsToldOnce() throws Exception {
        JSONObject setting = new JSONObject(body("op=h5_manager&cmd=setting_get", DESKTOP, null));
        assertEquals("", setting.getString("username"));
        // Licence details are not part of the answer, and the name is empty without a session.
        assertFalse(setting.has("companyname") || setting.has("licmac"));
        assertTrue(setting.getBoolean("isJoinProductPlan"));
        assertEquals("10.0.8", setting.getString("h5Version"));

        // Leaving the plan is saved, and the next setting_get after the restart reports
        // isCloseProductPlan true.
        body("op=h5_manager&cmd=setting_save&isJoinProductPlan=false", DESKTOP, null);
        restart();
        setting = new JSONObject(body("op=h5_manager&cmd=setting_get", DESKTOP, signIn("alice", "alice123")));
        // With alice's cookie, the answer names the signed-in user.
        assertEquals("alice", setting.getString("username"));
        assertFalse(setting.getBoolean("isJoinProductPlan"));
        assertTrue(setting.getBoolean("isCloseProductPlan"));
        // the answer is written before the cleared flag is saved
        for (int i = 0; i < 50 && !new String(Files.readAllBytes(new File(env, "resources/html5.xml").toPath()), "UTF-8").contains("closePlan=\"false\""); i++) {
            // Polls up to 50 times, 20 ms apart (about one second), for closePlan="false" in the
            // file, so the next restart reads the cleared flag.
            Thread.sleep(20);
        }
        restart();
        // The second read after leaving reports the close as already told.
        assertFalse(new JSONObject(body("op=h5_manager&cmd=setting_get", DESKTOP, null)).getBoolean("isCloseProductPlan"));

        // Rejoining clears the close flag and sets join back, which restores the starting state
        // for other tests.
        body("op=h5_manager&cmd=setting_save&isJoinProductPlan=true", DESKTOP, null);
        setting = new JSONObject(body("op=h5_manager&cmd=setting_get", DESKTOP, null));
        assertTrue(setting.getBoolean("isJoinProductPlan"));
        assertFalse(setting.getBoolean("isCloseProductPlan"));
    }

    @Test
    public void handWrittenBridgeReachesThePagesAndSurvivesASave() throws Exception {
        File file = new File(env, "resources/html5.xml");
        // Replaces the copied html5.xml with settings that have isCustom true, the list theme and
        // a bridge with custom ajax keys.
        Files.write(file.toPath(), ("<html5Manager isDebugger=\"false\"><theme selected=\"list\" isCustom=\"true\"/>"
                + "<customJSBridge extraJavascriptPath=\"/js/bridge.js\" needBridge=\"false\"><customAjax methodName=\"post\" urlKey=\"u\""
                + " urlValue=\"/api\" parameterKey=\"p\" successKey=\"ok\" failKey=\"ko\"/></customJSBridge></html5Manager>").getBytes("UTF-8"));
        try {
            restart();
            String bridge = "{\"path\":\"/js/bridge.js\",\"needBridge\":false,\"ajax\":{\"method\":\"post\",\"urlKey\":\"u\",\"urlValue\":\"/api\",\"parameterKey\":\"p\",\"successKey\":\"ok\",\"failKey\":\"ko\"}}";
            // Saving without a theme writes the settings back. The restart after it shows that the
            // bridge survived that write.
            body("op=h5_manager&cmd=theme_save", DESKTOP, null);
            restart();
            String page = body("op=h5_entry&cmd=entry_report&id=21", PHONE, signIn("alice", "alice123"));
            // The lazy group ends at the first "}});", which closes the nested ajax object. For
            // example, {"path":...,"ajax":{...}}; yields the object without the semicolon. If the
            // page lacks the bridge, the whole page is left unchanged and the JSON parse fails.
            String written = page.replaceAll("(?s).*window.customJSBridge = (\\{.*?\\}\\});.*", "$1");
            // similar ignores key order. The extracted text is shown as the failure message.
            assertTrue(written, new JSONObject(bridge).similar(new JSONObject(written)));
            assertEquals("{\"isCustom\":true,\"theme\":\"list\"}", body("op=h5_manager&cmd=theme_get", DESKTOP, null));
            // isDebugger="false" from the hand-written file is the value in effect.
            assertFalse(Html5Manager.getInstance().isDebugger());
        } finally {
            // Deletes the written file, and restart makes the server read the settings again
            // without it.
            file.delete();
            restart();
        }
    }

    @Test
    public void debugLoggingFollowsTheSetting() throws Exception {
        List<String> logged = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler gets records logged to the java.util.logging logger com.fr and to its child
        // loggers.
        Logger.getLogger("com.fr").addHandler(handler);
        try {
            Html5LogUtil.log4Html5Info("first");
            Html5Manager.getInstance().setDebugger(false);
            // After debugging is turned off, this message is expected to be dropped, so only
            // "first" is collected.
            Html5LogUtil.log4Html5Info("second");
        } finally {
            Logger.getLogger("com.fr").removeHandler(handler);
            // The restart reloads the settings from the files, which undoes setDebugger(false) for
            // later tests.
            restart();
        }
        assertEquals(1, logged.size());
        // The logged message carries the text between newlines.
        assertTrue(logged.get(0).contains("\nfirst\n"));
        // The stack trace text includes this test method as a caller frame.
        assertTrue(Html5LogUtil.createStackTraceInfo().contains("at " + getClass().getName() + ".debugLoggingFollowsTheSetting("));
    }

    @Test
    public void managementPageLoadsThePlate() throws Exception {
        String page = body("op=fs_manager", DESKTOP, null);
        // The greedy leading .* makes the pattern match the last script tag with a resource query,
        // and its query is kept.
        String script = page.replaceAll("(?s).*<script src=\"ReportServer\\?(op=resource&resource=[^\"]*)\".*", "$1");
        // The loaded script must be the plate's script, which holds the setting_save command.
        assertTrue(body(script, DESKTOP, null).contains("op=h5_manager&cmd=setting_save"));
    }
}
