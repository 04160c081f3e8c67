package com.valmemex.shopperassistant.ui.message.event;

/**
 * Posted when messages were marked read or deleted, so the badges and the read lists reload.
 */
public class ReadCountChangeEvent {
}
