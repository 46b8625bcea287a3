/*
 * Checks three services over HTTP: the op=i18n translation script for each language,
 * op=h5_file_version, and op=h5_monitor_post forwarding messages to a monitor server. The
 * translation test compares one key across en_US, zh_TW and zh_CN. It also checks that a missing
 * language gives the same text as zh_CN and that the language value is HTML-escaped. The monitor
 * test starts the monitor on port 3000 and stops it in finally, so the port is free again.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.general.GeneralUtils;
import com.fr.json.JSONObject;
import com.fr.standin.MonitorServer;
import com.fr.standin.Start;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Translations, versions and monitor messages.
 */
public class ServicesTest extends ServerTestBase {

    @Test
    public void translations() throws Exception {
        String english = body("op=i18n&language=en_US", PHONE, null);
        assertTrue(english.contains("{language: \"en_US\", props: {") && english.contains("\"FS-H5-Title_Login\":\"Mobile sign-in\""));
        assertTrue(body("op=i18n&language=zh_TW", PHONE, null).contains("\"FS-H5-Title_Login\":\"\u884c\u52d5\u7aef\u767b\u5165\""));
        assertTrue(body("op=i18n&language=zh_CN", PHONE, null).contains("\"FS-H5-Title_Login\":\"\u79fb\u52a8\u7aef\u767b\u5f55\""));
        String none = body("op=i18n", PHONE, null);
        // A missing language is echoed as the string "null".
        assertTrue(none.contains("{language: \"null\", props: {\"FS-H5") && none.contains("\u79fb\u52a8\u7aef\u767b\u5f55"));
        // The escaped language shows that the value is written as HTML-escaped text.
        assertTrue(body("op=i18n&language=%3Cscript%3E", PHONE, null).contains("{language: \"&lt;script&gt;\""));
    }

    @Test
    public void fileVersion() throws Exception {
        // vanCharts is the host build number, so the expected value follows the build the tests
        // run on.
        assertEquals("{\"h5\":\"10.0.8\",\"vanCharts\":\"" + GeneralUtils.readBuildNO() + "\"}", body("op=h5_file_version", PHONE, null));
    }

    @Test
    public void monitorMessageReachesTheMonitorServer() throws Exception {
        Server monitor = Start.startMonitor(3000);
        try {
            // Each query parameter is passed on under a __key__ name. The plug-in adds
            // __appVersion__ as "Html5_" plus its version.
            body("op=h5_monitor_post&name=open&data=report&server=s1&platform=ios&macaddress=m1&type=t&companyname=c&licmac=l", PHONE, null);
            // Only the last received message is compared, so messages from earlier tests do not
            // matter. similar ignores key order.
            assertTrue(MonitorServer.MESSAGES.get(MonitorServer.MESSAGES.size() - 1).similar(new JSONObject("{\"__name__\":\"open\",\"__data__\":\"report\",\"__server__\":\"s1\","
                    + "\"__platform__\":\"ios\",\"__appVersion__\":\"Html5_10.0.8\",\"__macaddress__\":\"m1\",\"__type__\":\"t\",\"__companyname__\":\"c\",\"__licmac__\":\"l\"}")));
        } finally {
            monitor.stop();
        }
    }
}
