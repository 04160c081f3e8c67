/*
 * Callback contract for a screen that toggles loading and receives a whole GroupBeanResult.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;

public interface GroupResultView{
    void showLoading(boolean showProgress);
    void showGroupResult(GroupBeanResult groupBeanResult);
}
