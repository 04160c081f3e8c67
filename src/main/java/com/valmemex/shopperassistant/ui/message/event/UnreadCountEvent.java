package com.valmemex.shopperassistant.ui.message.event;

/**
 * Total of unread messages over all four message types, posted after the message centre reloads its
 * badges.
 */
public class UnreadCountEvent {
    public int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }
}
