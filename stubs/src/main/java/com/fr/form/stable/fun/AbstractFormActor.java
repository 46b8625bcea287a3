/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.form.stable.fun;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Shows a form session for the requests whose op equals panelType().
 */
public abstract class AbstractFormActor {

    public abstract String panelType();

    public abstract void dealWithFormData(HttpServletRequest request, HttpServletResponse response, String sessionID) throws Exception;

    public int currentAPILevel() {
        return 1;
    }
}
