/*
 * Builds HttpServletRequest and HttpServletResponse objects with java.lang.reflect.Proxy, so tests
 * can call plug-in methods such as Html5FSUtils.autoLogin or an actor's flush method without HTTP.
 * Tests fill the public fields before the call and read out, sessionAttributes, hasSession and
 * sessionIdChanges afterwards. Both proxies read these fields live, so a parameter put after
 * request() still reaches the code. A method the handlers do not name answers null, so a method
 * with a primitive return type throws. The nested Provider lets a test hold one sign-in request
 * inside getSignature while another request runs.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A request and a response for calling the plug-in's code directly, outside the server.
 */
public class Fakes {

    /**
     * Query parameters of the request. getParameterMap returns an unmodifiable view of this map,
     * so later puts show through it.
     */
    public final Map<String, String> parameters = new HashMap<String, String>();
    public final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    /**
     * Whether a session exists. A test can set it directly, and getSession() or getSession(true)
     * sets it.
     */
    public boolean hasSession;
    /**
     * Counts changeSessionId calls, so a test can check that signing in renews the session id.
     */
    public int sessionIdChanges;
    /**
     * Collects everything written through the writers of the responses.
     */
    public final StringWriter out = new StringWriter();

    /**
     * getHeader answers userAgent whatever header name is asked for.
     */
    public HttpServletRequest request(String userAgent) {
        // The session keeps attributes only. Every other session method, such as getId or
        // invalidate, answers null.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpSession.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getAttribute":
                    return sessionAttributes.get(args[0]);
                case "setAttribute":
                    return sessionAttributes.put((String) args[0], args[1]);
                default:
                    return null;
            }
        });
        return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpServletRequest.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getParameter":
                    return parameters.get(args[0]);
                case "getParameterMap":
                    return Collections.unmodifiableMap(parameters);
                case "getHeader":
                    return userAgent;
                case "getSession":
                    // getSession() arrives with null args and creates a session. getSession(false)
                    // leaves the flag as it was and answers null until a session exists. The |=
                    // keeps the flag true once it is set.
                    hasSession |= args == null || (Boolean) args[0];
                    return hasSession ? session : null;
                case "changeSessionId":
                    sessionIdChanges++;
                    return null;
                case "getRequestURL":
                    return new StringBuffer("http://127.0.0.1/WebReport/ReportServer");
                case "getLocale":
                    // The fixed locale is why report pages flushed through these requests carry
                    // language=en_US.
                    return Locale.US;
                default:
                    return null;
            }
        });
    }

    public HttpServletResponse response() {
        // Each response() call makes a new writer over the same out, so two responses from one
        // Fakes append to the same text.
        PrintWriter writer = new PrintWriter(out);
        return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpServletResponse.class},
                (proxy, method, args) -> "getWriter".equals(method.getName()) ? writer : null);
    }

    /**
     * A dingtalk provider with no answer for any code and no code2FsUserName method; it signs the
     * corp "slow-corp" only once released.
     */
    public static class Provider implements CodeToFsUserProvider {

        /**
         * A single shared instance, so the object a test registers with ExtraPlatformClassManager
         * is the one whose latches it counts down.
         */
        public static final Provider INSTANCE = new Provider();
        /**
         * The latches are single-use. After the first release, later slow-corp calls pass straight
         * through.
         */
        public final CountDownLatch asked = new CountDownLatch(1);
        public final CountDownLatch released = new CountDownLatch(1);

        @Override
        public String getState() {
            return "dingtalk";
        }

        @Override
        public JSONObject code2FSUserName(String code) {
            // Null here means this provider has no user for any code.
            return null;
        }

        @Override
        public JSONObject getSignature(JSONObject request) {
            // Any other corp gets null, so this provider signs nothing for it.
            if (!"slow-corp".equals(request.optString("corpId"))) {
                return null;
            }
            asked.countDown();
            try {
                // The wait gives up after 10 seconds even without a release, so a test that fails
                // before counting down does not hang.
                released.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            JSONObject signature = JSONObject.create();
            signature.put("signature", "slow");
            return signature;
        }
    }
}
