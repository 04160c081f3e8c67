package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;

/**
 * Delivers the clerk level result and the result of deleting the level at a row.
 */
public interface ClerkLevelView {

    void showClerkLevel(ClerkLevelBeanResult clerkLevelBeanResult);

    void onLevelDeleted(boolean success, int position);
}
