/*
 * Callback contract for a screen that toggles loading, shows a list of groups and receives a group
 * id through selectGroup.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.GroupBeanResult;

import java.util.List;

public interface GroupSelectView {
    void showLoading(boolean showProgress);
    void showGroups(List<GroupBeanResult.GroupBean> groupBeanList);
    void selectGroup(Integer groupId);
}
