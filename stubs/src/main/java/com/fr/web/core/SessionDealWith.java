/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionDealWith {

    private static final Map<String, SessionIDInfor> SESSIONS = new ConcurrentHashMap<String, SessionIDInfor>();

    public static void addSession(SessionIDInfor session) {
        SESSIONS.put(session.getSessionID(), session);
    }

    /**
     * Null for an unknown id.
     */
    public static SessionIDInfor getSessionIDInfor(String sessionID) {
        return sessionID == null ? null : SESSIONS.get(sessionID);
    }
}
