package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.fs.FSPlate;

/**
 * The HTML5 settings part of the management page: its script and the locale file of its texts.
 */
public class Html5ManagementPlate implements FSPlate {

    /**
     * SettingsTest reaches this script through op=fs_manager and expects it to call setting_save.
     */
    @Override
    public String[] getPlateJavaScriptFiles() {
        return new String[]{"/com/fr/wei/plugin/h5reportnew/dist/manager.js"};
    }

    /**
     * A bundle base name with no leading slash, the same form the tests pass to
     * ResourceBundle.getBundle.
     */
    @Override
    public String[] getLocaleFiles() {
        return new String[]{"com/fr/wei/plugin/h5reportnew/server/locale/html5"};
    }
}
