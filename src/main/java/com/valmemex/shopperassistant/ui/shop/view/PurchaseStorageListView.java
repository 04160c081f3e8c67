package com.valmemex.shopperassistant.ui.shop.view;

import com.valmemex.shopperassistant.ui.shop.callback.InvoicingView;

/**
 * The purchase entry list's view: the callbacks of InvoicingView, which PurchaseStorageListPresenter reports to.
 */
public interface PurchaseStorageListView extends InvoicingView {
}
