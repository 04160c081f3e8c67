/*
 * Runnable passing the progress value fixed at creation to the ProgressWebView's updateProgress;
 * instances come only from create, as the constructor is private.
 */
package com.valmemex.shopperassistant.widgets;

final class ProgressUpdateTask implements Runnable {
    private final ProgressWebView view;
    private final int progress;

    private ProgressUpdateTask(ProgressWebView view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    public static Runnable create(ProgressWebView view, int progress) {
        return new ProgressUpdateTask(view, progress);
    }

    @Override public void run() {
        view.updateProgress(progress);
    }
}
