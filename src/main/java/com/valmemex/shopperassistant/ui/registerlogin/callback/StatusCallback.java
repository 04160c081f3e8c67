/*
 * Receives a step number, progress visibility and button enablement updates.
 */
package com.valmemex.shopperassistant.ui.registerlogin.callback;

public interface StatusCallback {

    void showStep(int step);

    void setProgressVisible(boolean visible);

    void setButtonEnabled(boolean enabled);
}
