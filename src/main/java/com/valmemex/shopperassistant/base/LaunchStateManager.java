package com.valmemex.shopperassistant.base;

/**
 * Holds the launch state of the process: -1 until WelcomeActivity starts the app normally (2), so a
 * process restored after being killed can be told apart and restarted from the start screen.
 */
public class LaunchStateManager {

    private static final LaunchStateManager INSTANCE = new LaunchStateManager();

    private int state = -1;

    private LaunchStateManager() {
    }

    public static LaunchStateManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
