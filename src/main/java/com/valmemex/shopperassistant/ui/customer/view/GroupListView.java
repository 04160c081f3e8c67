/*
 * Callback contract for a screen that toggles a loading indicator and shows a list of groups.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;

import java.util.List;

public interface GroupListView {
    void showLoading(boolean showProgress);
    void showGroups(List<GroupBeanResult.GroupBean> groups);
}
