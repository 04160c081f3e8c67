/*
 * Callback that hands one order info result to the screen.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.delivery.OrderInfoBean;

public interface OrderInfoView {

    void showOrderInfo(OrderInfoBean result);
}
