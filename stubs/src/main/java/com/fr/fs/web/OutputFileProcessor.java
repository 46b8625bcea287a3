/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.web;

import com.fr.fs.web.platform.entry.FileEntry;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes a result file to the response; the host registers one with StableFactory.
 */
public interface OutputFileProcessor {

    void flush(FileEntry entry, HttpServletRequest req, HttpServletResponse res) throws Exception;
}
