package com.valmemex.shopperassistant.ui.message.event;

/**
 * Message badge event heard by the shop home page.
 */
public class MessagePositionEvent {
    public int position;

    public MessagePositionEvent(int position) {
        this.position = position;
    }
}
