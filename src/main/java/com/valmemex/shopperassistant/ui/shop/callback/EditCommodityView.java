/*
 * Callback for an edit result and for switching a progress indicator on or off.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.EditCommodityResultBean;

public interface EditCommodityView {
    void onEditResult(EditCommodityResultBean result);

    void showProgress(boolean refreshing);
}
