/*
 * Callback that hands one shop info bean to the screen.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.ShopInfoBean;

public interface ShopInfoView {

    void showShopInfo(ShopInfoBean shopInfoBean);
}
