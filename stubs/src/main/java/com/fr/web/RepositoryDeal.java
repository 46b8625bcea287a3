/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web;

import com.fr.stable.web.Device;
import com.fr.stable.web.Repository;
import com.fr.web.core.SessionIDInfor;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * A request's view of a session at a screen resolution.
 */
public class RepositoryDeal implements Repository {

    private final HttpServletRequest request;

    public RepositoryDeal(HttpServletRequest request, SessionIDInfor session, int resolution) {
        this.request = request;
    }

    @Override
    public Device getDevice() {
        return WebUtils.getDevice(request);
    }
}
