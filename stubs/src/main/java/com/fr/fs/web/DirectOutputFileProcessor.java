/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes a schedule task's result file to the response; the host registers one with
 * StableFactory.
 */
public interface DirectOutputFileProcessor {

    void flush(String taskName, HttpServletRequest req, HttpServletResponse res) throws Exception;
}
