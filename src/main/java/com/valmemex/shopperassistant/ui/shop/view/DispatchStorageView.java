package com.valmemex.shopperassistant.ui.shop.view;

import com.valmemex.shopperassistant.ui.shop.callback.WareHouseDispatchView;

/**
 * The transfer search screen's view: the callbacks of WareHouseDispatchView, which DispatchStoragePresenter2 reports to.
 */
public interface DispatchStorageView extends WareHouseDispatchView {
}
