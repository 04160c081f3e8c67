package com.valmemex.shopperassistant.ui.shop.view;

import com.valmemex.shopperassistant.ui.shop.callback.InvoicingListView;

/**
 * The return entry list's view: the callbacks of InvoicingListView, which ReturnStorageListPresenter reports to.
 */
public interface ReturnStorageListView extends InvoicingListView {
}
