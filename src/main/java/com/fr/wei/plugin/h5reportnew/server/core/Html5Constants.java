/*
 * Holds constants shared by the plugin's server code. These are two numeric error codes and a
 * function-usage processor whose id is derived from the plugin id string. Html5FormActor passes
 * that processor to the platform's function recorder on each normal page request.
 */
package com.fr.wei.plugin.h5reportnew.server.core;

import com.fr.stable.fun.FunctionHelper;
import com.fr.stable.fun.FunctionProcessor;
import com.fr.stable.fun.impl.AbstractFunctionProcessor;

public class Html5Constants {

    public static final int ERROR_CODE_H5_NEED_LOGIN = 11300007;

    public static final int ERROR_CODE_PLUGIN_EXPIRE = 11100016;

    public static final FunctionProcessor FUNCTION_RECORD = new AbstractFunctionProcessor() {

        @Override
        public int getId() {

            return FunctionHelper.generateFunctionID(PLUGIN_ID);
        }

        @Override
        public String toString() {

            return "h5";
        }
    };

    public static final String PLUGIN_ID = "com.fr.wei.plugin.h5reportnew";
}
