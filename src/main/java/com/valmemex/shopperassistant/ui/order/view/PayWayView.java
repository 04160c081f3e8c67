/*
 * Callbacks delivering the available payment methods and whether a collection succeeded.
 */
package com.valmemex.shopperassistant.ui.order.view;

import com.valmemex.shopperassistant.model.bean.order.PayWayBean;

public interface PayWayView {
    void showPayWays(PayWayBean payWayBean);
    void showCollectResult(boolean result);
}
