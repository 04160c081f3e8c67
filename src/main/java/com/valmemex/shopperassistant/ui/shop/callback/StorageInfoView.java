/*
 * Callback that delivers a storage info result and takes separate progress and refreshing flags.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.StorageInfoBean;

public interface StorageInfoView {

    void showStorageInfo(StorageInfoBean result);

    void showProgress(boolean show);

    void setRefreshing(boolean refresh);
}
