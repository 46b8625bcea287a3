/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.web.core;

import java.io.IOException;
import java.util.Map;

public class ReportSessionIDInfor extends SessionIDInfor {

    public ReportSessionIDInfor(String bookPath, Map<String, Object> parameters) throws IOException {
        super(bookPath, parameters);
    }
}
