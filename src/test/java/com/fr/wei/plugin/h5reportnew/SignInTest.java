/*
 * Checks how the mobile home op=fs chooses between the sign-in page and the directory page. It
 * chooses by session cookie, by a one-time code whose optional state picks the provider, or by a
 * known corpid that gets a signed page. It also covers refused password sign-in and
 * op=h5_dd_autologin. Through Fakes and without HTTP, it checks that Html5FSUtils.autoLogin renews
 * the session id and fills the user info of the session. LOGIN_TITLE comes from the html5 bundle,
 * so the sign-in page is recognised whatever text that bundle holds.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.fs.plugin.ExtraPlatformClassManager;
import com.fr.json.JSONObject;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Mobile home (op=fs), automatic sign-in and corp signatures.
 */
public class SignInTest extends ServerTestBase {

    /**
     * The opening of the sign-in page title. The closing tag is left off so only the start must
     * match.
     */
    private static final String LOGIN_TITLE = "<title>" + java.util.ResourceBundle.getBundle("com/fr/wei/plugin/h5reportnew/server/locale/html5").getString("FS-H5-Title_Login");

    @Test
    public void homeShowsSignInThenDirectory() throws Exception {
        assertTrue(body("op=fs", PHONE, null).contains(LOGIN_TITLE));
        String cookie = signIn("alice", "alice123");
        String page = body("op=fs", PHONE, cookie);
        assertTrue(page.contains("h5_fs_json"));
        assertTrue(page.contains("<title>Mobile reports</title>"));
        // A desktop user agent with the same cookie gets the host desktop platform page instead of
        // the mobile one.
        assertTrue(body("op=fs", DESKTOP, cookie).contains("desktop platform"));
    }

    @Test
    public void codeSignsInAndExpiredCodeSaysSo() throws Exception {
        String answer = body("op=fs&code=dd-alice&state=dingtalk", PHONE, null);
        assertTrue(answer.contains("h5_fs_json"));
        // without state the weixin provider is asked, which does not know the dingtalk code
        assertTrue(body("op=fs&code=dd-alice", PHONE, null).contains(LOGIN_TITLE));
        // A weixin code signs bob in without any state.
        assertTrue(body("op=fs&code=wx-bob", PHONE, null).contains("h5_fs_json"));
        String expired = body("op=fs&code=dd-old&state=dingtalk", PHONE, null);
        assertTrue(expired.contains(LOGIN_TITLE));
        // An expired code shows its message on the sign-in page rather than an error JSON.
        assertTrue(expired.contains("The dingtalk code has expired"));
        // dd-carol is carol's code, and carol has no account
        assertTrue(body("op=fs&code=dd-carol&state=dingtalk", PHONE, null).contains(LOGIN_TITLE));
    }

    @Test
    public void providerWithoutAnswerIsSkipped() throws Exception {
        // Fakes.Provider has no user for any code. Registering it must not hide the expired
        // message from the dingtalk provider.
        ExtraPlatformClassManager.getInstance().addArray("CodeToFsUserProvider", Fakes.Provider.INSTANCE);
        assertTrue(body("op=fs&code=dd-old&state=dingtalk", PHONE, null).contains("The dingtalk code has expired"));
    }

    @Test
    public void knownCorpGetsDirectoryWithSignatureOnce() throws Exception {
        String page = body("op=fs&corpid=ding-corp", PHONE, null);
        // The signed page carries a numeric timestamp, a 16-character nonce and a 40-character
        // signature.
        assertTrue(page.matches("(?s).*data-corpid=\"ding-corp\" data-timestamp=\"\\d+\" data-noncestr=\"\\w{16}\" data-signature=\"\\w{40}\".*"));
        assertEquals(1, page.split("</html>", -1).length - 1);
        // An unknown corp falls back to the sign-in page.
        assertTrue(body("op=fs&corpid=unknown", PHONE, null).contains(LOGIN_TITLE));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A refused sign-in sets no cookie, so signIn answers null.
        assertEquals(null, signIn("alice", "wrong"));
        assertEquals("{\"success\":false,\"errorMsg\":\"Wrong user name or password\"}", body("op=fs_load&cmd=login&username=alice&password=wrong", PHONE, null));
    }

    @Test
    public void ddAutoLogin() throws Exception {
        // A valid code answers an empty JSON object.
        assertEquals("{}", body("op=h5_dd_autologin&code=dd-alice&state=dingtalk", PHONE, null));
        JSONObject expired = new JSONObject(body("op=h5_dd_autologin&code=dd-old&state=dingtalk", PHONE, null));
        assertEquals(11100016, expired.getInt("errorCode"));
        assertEquals("The dingtalk code has expired", expired.getString("errorMsg"));
    }

    @Test
    public void userInfoOfTheSession() throws Exception {
        Fakes fakes = new Fakes();
        // hasSession is set first, so getSession(false) already finds a session.
        fakes.hasSession = true;
        HttpServletRequest req = fakes.request(PHONE);
        // Before any sign-in, the session holds no user info.
        assertTrue(Html5FSUtils.getUserInfoParameters(req).isEmpty());
        fakes.parameters.put("code", "dd-alice");
        fakes.parameters.put("state", "dingtalk");
        Html5FSUtils.autoLogin(req, fakes.response());
        // Signing in by code renews the session id exactly once.
        assertEquals(1, fakes.sessionIdChanges);
        Map<String, Object> info = Html5FSUtils.getUserInfoParameters(req);
        assertEquals("alice", info.get("fr_username"));
        assertEquals("[Sales]", info.get("fr_authority").toString());
        assertEquals("[Sales,Clerk]", info.get("fr_userposition").toString());
    }
}
