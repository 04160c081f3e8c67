/*
 * Carries the index of the tab to select, 0 to 3 in MainFragmentActivity.
 */
package com.valmemex.shopperassistant.ui.main;

public class TabChangeEvent {
    public int tabIndex;

    public TabChangeEvent(int p) {
        tabIndex = p;
    }
}
