package com.valmemex.shopperassistant.ui.deliver.event;

/**
 * Posted after an order is shipped by express; receivers compare the state and channel with their
 * own, and position is a row index only in the sending list.
 */
public class DeliverEvent {
    public int position;
    public String onlineOrOffline;
    public String state;

    public DeliverEvent(int position, String onlineOrOffline, String state) {
        this.position = position;
        this.onlineOrOffline = onlineOrOffline;
        this.state = state;
    }
}
