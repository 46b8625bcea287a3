/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs;

import org.json.JSONObject;

/**
 * The platform's system settings.
 */
public class SystemAttr {

    private final JSONObject platform;

    public SystemAttr(JSONObject platform) {
        this.platform = platform;
    }

    public String getLoginTitle4FS() {
        return platform.getString("loginTitle");
    }

    public BannerType getBannerType() {
        return BannerType.values()[platform.getInt("bannerType")];
    }

    public String getLogoImageID4FS() {
        return platform.getString("logoImageID");
    }
}
