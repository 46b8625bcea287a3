/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.fun.impl;

import com.fr.fs.FSPlate;

/**
 * Names a plate that the host creates.
 */
public abstract class AbstractPlateProvider {

    public abstract String mark();

    public abstract Class<? extends FSPlate> classForPlate();
}
