/*
 * Process-wide singleton list of live activities: AppBaseActivity adds each one in onCreate and
 * removes it in onDestroy, and finishAll finishes every listed one not already finishing.
 */
package com.valmemex.shopperassistant.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that all of them can be finished at once.
 */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Iterating a copy keeps the loop intact if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
