/*
 * Debug logging helpers: one wraps a message in fixed start and end marker lines and logs it only
 * in debugger mode, and the other renders a few caller frames as text for such messages.
 */
package com.fr.wei.plugin.h5reportnew.server.log;

import com.fr.general.FRLogger;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

public class Html5LogUtil {

    private static final String HTML5_STR_START = "↓↓↓=========HTML5========↓↓↓";
    private static final String HTML5_STR_END = "↑↑↑=========HTML5========↑↑↑";
    private static final int STACK_TRACE_LIMIT = 5;

    public static void log4Html5Info(String message) {
        if (Html5Manager.getInstance().isDebugger()) {
            // Written at error level; when isDebugger is false, nothing is concatenated or logged.
            FRLogger.getLogger().error(HTML5_STR_START + "\n" + message + "\n" + HTML5_STR_END);
        }
    }

    public static String createStackTraceInfo() {
        StringBuffer stack = new StringBuffer("调用栈：");
        StackTraceElement[] elements = new Throwable().getStackTrace();
        // Frame 0 is this method, so at most four callers print. With 10 frames, size is 5 and
        // indices 1 to 4 appear, each one after the first indented by a tab.
        int size = elements.length >= STACK_TRACE_LIMIT ? STACK_TRACE_LIMIT : elements.length;
        for (int i = 1; i < size; i++) {
            if (i != 1) {
                stack.append("\t");
            }
            stack.append("at ").append(elements[i].getClassName()).append(".").append(elements[i].getMethodName()).append("(").append(elements[i].getFileName()).append(":").append(elements[i].getLineNumber()).append(")\n");
        }

        return stack.toString();
    }
}
