/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.report.stable.fun;

/**
 * Shows a report session for the requests whose op equals panelType().
 */
public interface Actor {

    String panelType();
}
