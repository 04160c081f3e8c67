package com.valmemex.shopperassistant.base;

/**
 * Lifecycle events that activities and fragments emit on their lifecycle subject; a request can be
 * cancelled when a given event arrives.
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
