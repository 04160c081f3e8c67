/*
 * Callback that delivers either a result string on success or a message on error.
 */
package com.valmemex.shopperassistant.ui.center.callback;

public interface TextCallback {

    void onSuccess(String result);

    void onError(String msg);
}
