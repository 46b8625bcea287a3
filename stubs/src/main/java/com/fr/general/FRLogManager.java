/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

/**
 * The session being logged on this thread.
 */
public class FRLogManager {

    private static final ThreadLocal<Object> SESSION = new ThreadLocal<Object>();

    public static void setSession(Object session) {
        SESSION.set(session);
    }

    /**
     * The SQL that the session declared: the stand-in's templates declare none.
     */
    public static String getDeclareSQLContent() {
        return "";
    }
}
