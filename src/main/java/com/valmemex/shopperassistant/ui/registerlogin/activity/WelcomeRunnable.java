package com.valmemex.shopperassistant.ui.registerlogin.activity;

/**
 * Calls the activity's navigateNext() when run. It keeps the activity reachable for as long as
 * it is queued or held.
 */
final class WelcomeRunnable implements Runnable {
    private final WelcomeActivity activity;

    private WelcomeRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }

    public static Runnable create(WelcomeActivity activity) {
        return new WelcomeRunnable(activity);
    }
}
