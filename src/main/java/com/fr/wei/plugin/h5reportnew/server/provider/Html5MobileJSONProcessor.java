/*
 * Answers the mobile JSON processor hooks with constants: submit-button JSON is always created,
 * the API level is 1 and the layer index is 999.
 */
package com.fr.wei.plugin.h5reportnew.server.provider;

import com.fr.stable.fun.impl.AbstractMobileJSONProcessor;

public class Html5MobileJSONProcessor extends AbstractMobileJSONProcessor {

    @Override
    public boolean shouldCreateSubmitBtnJSON() {
        return true;
    }

    @Override
    public int currentAPILevel() {
        return 1;
    }

    @Override
    public int layerIndex() {
        return 999;
    }
}
