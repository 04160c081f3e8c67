/*
 * Receives the express tracking result once it has loaded.
 */
package com.valmemex.shopperassistant.ui.deliver.view;

import com.valmemex.shopperassistant.model.bean.delivery.ExpressTrackResult;

public interface ExpressTrackCallback {
    void onExpressTrackLoaded(ExpressTrackResult data);
}
