/*
 * Callback that shows a success or error message passed as text.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

public interface MessageView {

    void showSuccess(String msg);

    void showError(String msg);
}
