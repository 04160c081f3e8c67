/*
 * Callback that hands back the loaded list of express wallet beans in a single call.
 */
package com.valmemex.shopperassistant.ui.center.callback;

import com.valmemex.shopperassistant.model.bean.center.ExpressWalletResultBean;

import java.util.List;

public interface WalletCallback {
    void onWalletLoaded(List<ExpressWalletResultBean.ExpressWalletBean> wallets);
}
