/*
 * Event object that carries a single int in a mutable public field.
 */
package com.valmemex.shopperassistant.ui.shop.event;

public class IntEvent {

    public int value;

    public IntEvent(int value) {
        this.value = value;
    }
}
