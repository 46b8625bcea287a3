package com.fr.wei.plugin.h5reportnew;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A request and a response for calling the plug-in's code directly, outside the server.
 */
public class Fakes {

    public final Map<String, String> parameters = new HashMap<String, String>();
    public final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    public boolean hasSession;
    public final StringWriter out = new StringWriter();

    public HttpServletRequest request(String userAgent) {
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
                    hasSession |= args == null || (Boolean) args[0];
                    return hasSession ? session : null;
                case "getRequestURL":
                    return new StringBuffer("http://127.0.0.1/WebReport/ReportServer");
                case "getLocale":
                    return Locale.US;
                default:
                    return null;
            }
        });
    }

    public HttpServletResponse response() {
        PrintWriter writer = new PrintWriter(out);
        return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpServletResponse.class},
                (proxy, method, args) -> "getWriter".equals(method.getName()) ? writer : null);
    }
}
