/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web.service;

import com.fr.fs.FSConfig;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The platform's own page for a desktop browser.
 */
public class FSOpenEntryService {

    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        res.setContentType("text/html;charset=UTF-8");
        String title = FSConfig.getProviderInstance().getSystemAttr().getLoginTitle4FS();
        WebUtils.printAsString(res, "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>The desktop platform of the stand-in host.</p></body></html>");
    }
}
