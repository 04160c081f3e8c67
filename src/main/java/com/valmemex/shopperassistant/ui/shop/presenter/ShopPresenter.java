/*
 * Declares an empty presenter typed on Object, whose only member is a log tag.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.valmemex.shopperassistant.base.BasePresenter;

public class ShopPresenter extends BasePresenter<Object> {
    private static final String TAG = ShopPresenter.class.getSimpleName();
}
