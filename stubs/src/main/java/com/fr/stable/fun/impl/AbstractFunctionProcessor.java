/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.stable.fun.impl;

import com.fr.stable.fun.FunctionProcessor;

/**
 * A function whose usage can be recorded; it records nothing itself.
 */
public abstract class AbstractFunctionProcessor implements FunctionProcessor {

    @Override
    public void recordFunction(FunctionProcessor function) {
    }
}
