/*
 * Callback contract for a screen that toggles a loading indicator and shows a list of clerk level
 * beans.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.center.ClerkLevelBeanResult;

import java.util.List;

public interface ClerkLevelView {
    void showLoading(boolean showProgress);
    void showClerkLevels(List<ClerkLevelBeanResult.ClerkLevelBean> clerkLevelBeanList);
}
