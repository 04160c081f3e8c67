package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;

/**
 * Delivers the clerk level result and reports paging state with a status code.
 */
public interface ClerkLevelView {

    void showClerkLevel(ClerkLevelBeanResult clerkLevelBeanResult);

    void setPageLoading(boolean hasNext, int status);
}
