/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.fun;

public class FunctionHelper {

    /**
     * A stable, non-negative number for the id string.
     */
    public static int generateFunctionID(String id) {
        return id.hashCode() & Integer.MAX_VALUE;
    }
}
