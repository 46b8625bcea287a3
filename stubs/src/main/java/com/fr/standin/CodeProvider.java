/* Part of the stand-in for the host, written from the plug-in's calls; not the host itself. */
package com.fr.standin;

import com.fr.base.FRContext;
import com.fr.json.JSONObject;
import com.fr.mobile.fun.CodeToFsUserProvider;

import java.security.MessageDigest;

/**
 * The sign-in provider of one state, over "providers" of the data file: {codes: {code: user},
 * expired: [code], corps: {corpId: secret}}.
 */
public class CodeProvider implements CodeToFsUserProvider {

    private final String state;

    public CodeProvider(String state) {
        this.state = state;
    }

    private org.json.JSONObject data() {
        return FRContext.getCurrentEnv().getData().getJSONObject("providers").getJSONObject(state);
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public JSONObject code2FSUserName(String code) {
        JSONObject result = JSONObject.create();
        if (data().getJSONObject("codes").has(code)) {
            result.put("fs_userName", data().getJSONObject("codes").getString(code));
        } else if (data().getJSONArray("expired").toList().contains(code)) {
            result.put("errorCode", 40001);
            result.put("errorMsg", "The " + state + " code has expired");
        }
        return result;
    }

    @Override
    public JSONObject getSignature(JSONObject request) {
        String secret = data().getJSONObject("corps").optString(request.optString("corpId"), null);
        if (secret == null) {
            return null;
        }
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = sha1(request.optString("corpId") + timeStamp).substring(0, 16);
        JSONObject signature = JSONObject.create();
        signature.put("timeStamp", timeStamp);
        signature.put("nonceStr", nonceStr);
        signature.put("signature", sha1("secret=" + secret + "&noncestr=" + nonceStr + "&timestamp=" + timeStamp + "&url=" + request.optString("originalUrl")));
        return signature;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
