/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.mobile.fun;

import com.fr.json.JSONObject;

/**
 * Signs a user in from a code that another platform gives, and signs pages for a corp.
 */
public interface CodeToFsUserProvider {

    String getState();

    /**
     * {fs_userName} for a known code, {errorCode, errorMsg} for an expired one.
     */
    JSONObject code2FSUserName(String code);

    /**
     * {timeStamp, nonceStr, signature} for {corpId, originalUrl} of a known corp, else null.
     */
    JSONObject getSignature(JSONObject request);
}
