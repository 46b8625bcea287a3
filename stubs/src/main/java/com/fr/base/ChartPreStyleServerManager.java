/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.base;

/**
 * The map sources for charts, from the platform values of the data file.
 */
public class ChartPreStyleServerManager {

    private static final ChartPreStyleServerManager INSTANCE = new ChartPreStyleServerManager();

    public static ChartPreStyleServerManager getProviderInstance() {
        return INSTANCE;
    }

    public String getBaiduSource() {
        return FRContext.getCurrentEnv().getData().getJSONObject("platform").optString("baiduSource");
    }

    public String getGoogleSource() {
        return FRContext.getCurrentEnv().getData().getJSONObject("platform").optString("googleSource");
    }
}
