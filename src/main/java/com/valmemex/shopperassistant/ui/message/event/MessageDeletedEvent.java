package com.valmemex.shopperassistant.ui.message.event;

/**
 * Posted by the message detail after a delete: the list position the message was opened from and
 * its message type.
 */
public class MessageDeletedEvent {
    public int position;
    public String messageType;

    public MessageDeletedEvent(int position, String messageType) {
        this.position = position;
        this.messageType = messageType;
    }
}
