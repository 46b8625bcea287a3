/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.base;

import com.fr.general.GeneralContext;

public class FRContext {

    private static Env currentEnv = new Env(System.getProperty("standin.env", "stubs/env"));

    public static Env getCurrentEnv() {
        return currentEnv;
    }

    public static void setCurrentEnv(Env env) {
        currentEnv = env;
        GeneralContext.fireEnvChanged();
    }
}
