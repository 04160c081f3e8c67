/*
 * Callbacks for an order detail view: the loaded details, an action's success flag, and a
 * completed cancellation.
 */
package com.valmemex.shopperassistant.ui.deliver.view;

import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;

public interface OrderInfoCallback {
    void onOrderInfoLoaded(OrderInfoBean data);

    void onOrderActionResult(boolean isSuccess);

    void onOrderCancelled();
}
