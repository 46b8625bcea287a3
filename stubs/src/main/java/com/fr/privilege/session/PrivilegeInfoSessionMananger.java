/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.privilege.session;

import com.fr.fs.privilege.base.FServicePrivilegeLoader;
import com.fr.general.FArray;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Keeps the signed-in user's name, authorities and department/post in the session.
 */
public class PrivilegeInfoSessionMananger {

    private static final String USER_NAME = "fr_username";
    private static final String AUTHORITIES = "fr_authority";
    private static final String DEPARTMENT_POST = "fr_userposition";

    public static void login(FServicePrivilegeLoader loader, HttpSession session, HttpServletResponse res) {
        session.setAttribute(USER_NAME, loader.getUserName());
        session.setAttribute(AUTHORITIES, new FArray(loader.getRoles()));
        session.setAttribute(DEPARTMENT_POST, new FArray(loader.getDepartmentAndPost()));
    }

    public static String getCurrentUserName(HttpSession session) {
        return (String) session.getAttribute(USER_NAME);
    }

    public static FArray getCurrentAuthorities(HttpSession session) {
        return (FArray) session.getAttribute(AUTHORITIES);
    }

    public static FArray getCurrentDepartmentAndPost(HttpSession session) {
        return (FArray) session.getAttribute(DEPARTMENT_POST);
    }
}
