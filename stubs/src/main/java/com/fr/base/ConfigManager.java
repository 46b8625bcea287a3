/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.base;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final LogConfig logConfig = new LogConfig();

    public static ConfigManager getProviderInstance() {
        return INSTANCE;
    }

    public String getServerCharset() {
        return "UTF-8";
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }
}
