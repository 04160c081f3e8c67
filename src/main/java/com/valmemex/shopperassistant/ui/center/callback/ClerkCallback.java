/*
 * Callback pair that delivers a loaded list of clerk beans and, separately, a fetch outcome with a
 * last-page number.
 */
package com.valmemex.shopperassistant.ui.center.callback;

import com.valmemex.shopperassistant.model.bean.center.ClerkBeanResult;

import java.util.List;

public interface ClerkCallback {
    void onClerksLoaded(List<ClerkBeanResult.ClerkBean> clerkBean);

    void onFetched(boolean success, int lastPage);
}
