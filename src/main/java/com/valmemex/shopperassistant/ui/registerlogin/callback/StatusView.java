/*
 * Declares the same three methods as StatusCallback, under another name.
 */
package com.valmemex.shopperassistant.ui.registerlogin.callback;

public interface StatusView {
    void showStep(int step);
    void setProgressVisible(boolean visible);
    void setButtonEnabled(boolean enabled);
}
