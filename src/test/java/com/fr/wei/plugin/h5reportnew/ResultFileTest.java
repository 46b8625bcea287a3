/*
 * Checks the op=h5 result-file commands over HTTP: entry_report by entry id and entry_cprurl by
 * task name. A signed-in user with privilege gets the stored HTML exactly. Other requests get a
 * no-privilege page, a sign-in page or an expired-code error. A corpid lets a request through
 * without a session and answers one signed page. One test registers Fakes.Provider to hold a
 * slow-corp request in getSignature while a second request with other parameters runs. It then
 * checks that the first answer kept its own corpid.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.fs.plugin.ExtraPlatformClassManager;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Result files: op=h5 with entry_report and entry_cprurl.
 */
public class ResultFileTest extends ServerTestBase {

    /**
     * The stored content of the daily result file, compared character for character including the
     * final newline.
     */
    private static final String DAILY = "<!DOCTYPE html><html><body><h1>Daily sales</h1><p>North: 120</p></body></html>\n";

    @Test
    public void entryReportChecksThePrivilege() throws Exception {
        assertEquals(DAILY, body("op=h5&cmd=entry_report&id=11", PHONE, signIn("alice", "alice123")));
        assertTrue(body("op=h5&cmd=entry_report&id=11", PHONE, signIn("bob", "bob123")).contains("<title>No privilege</title>"));
        assertTrue(body("op=h5&cmd=entry_report&id=11", PHONE, null).contains("op=fs_load&cmd=login"));
        // Entry 21 is not a result file. get answers status 200 with an empty body for it.
        assertEquals("200\n", get("op=h5&cmd=entry_report&id=21", PHONE, signIn("alice", "alice123")));
    }

    @Test
    public void entryReportWithCorpShowsOnlyTheSignedPage() throws Exception {
        String page = body("op=h5&cmd=entry_report&id=11&corpid=ding-corp", PHONE, null);
        assertTrue(page.contains("<title>Daily sales</title>") && page.contains("data-corpid=\"ding-corp\""));
        // The -1 limit keeps trailing empty pieces, so the piece count minus one equals the number
        // of "</html>" tags. Exactly one means no second page followed the signed one.
        assertEquals(1, page.split("</html>", -1).length - 1);
    }

    @Test
    public void requestsAtOnceKeepTheirOwnParameters() throws Exception {
        // The registration is never removed, so the provider stays for later tests in the same
        // JVM.
        ExtraPlatformClassManager.getInstance().addArray("CodeToFsUserProvider", Fakes.Provider.INSTANCE);
        FutureTask<String> signed = new FutureTask<String>(() -> body("op=h5&cmd=entry_report&id=11&corpid=slow-corp", PHONE, null));
        new Thread(signed).start();
        // Waits until the first request is inside getSignature before sending the second, so the
        // two requests overlap.
        assertTrue(Fakes.Provider.INSTANCE.asked.await(10, TimeUnit.SECONDS));
        body("op=h5&cmd=entry_report&id=11&code=dd-old&state=dingtalk", PHONE, null);
        Fakes.Provider.INSTANCE.released.countDown();
        String page = signed.get(10, TimeUnit.SECONDS);
        assertTrue(page.contains("data-corpid=\"slow-corp\""));
        // The expired-code text from the second request would show here if parameters leaked
        // between the two requests.
        assertFalse(page.contains("expired"));
    }

    @Test
    public void entryCprUrl() throws Exception {
        assertEquals(DAILY, body("op=h5&cmd=entry_cprurl&taskName=daily", PHONE, signIn("bob", "bob123")));
        String report = body("op=h5&cmd=entry_cprurl&taskName=daily&corpid=wx-corp", PHONE, null);
        assertTrue(report.contains("class=\"report\"") && report.contains("data-corpid=\"wx-corp\""));
        assertTrue(body("op=h5&cmd=entry_cprurl&taskName=orders&corpid=wx-corp", PHONE, null).contains("class=\"form\""));
        assertTrue(body("op=h5&cmd=entry_cprurl&taskName=daily", PHONE, null).contains("op=fs_load&cmd=login"));
        assertEquals("{\"errorCode\":11100016,\"errorMsg\":\"The dingtalk code has expired\"}",
                body("op=h5&cmd=entry_cprurl&taskName=daily&code=dd-old&state=dingtalk", PHONE, null));
    }
}
