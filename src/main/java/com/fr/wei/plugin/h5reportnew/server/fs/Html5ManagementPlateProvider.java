/*
 * Registers Html5ManagementPlate with the platform under the mark Html5Manager.STATE, which is
 * "h5".
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.fs.FSPlate;
import com.fr.fs.fun.impl.AbstractPlateProvider;

public class Html5ManagementPlateProvider extends AbstractPlateProvider {
    @Override
    public String mark() {
        return Html5Manager.STATE;
    }

    @Override
    public Class<? extends FSPlate> classForPlate() {
        return Html5ManagementPlate.class;
    }
}
