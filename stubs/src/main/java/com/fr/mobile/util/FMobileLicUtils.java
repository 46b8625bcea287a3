/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.mobile.util;

import com.fr.json.JSONObject;

/**
 * The mobile licence check. The stand-in has no licence: it always refuses.
 */
public class FMobileLicUtils {

    public static void checkMobileShowSupport() {
        throw new IllegalStateException("The licence does not support mobile display.");
    }

    public static JSONObject getJsonFromLic() {
        return null;
    }
}
