/*
 * Event with no fields, so only its type carries any meaning.
 */
package com.valmemex.shopperassistant.ui.shop.event;

public class ShowAmountEvent {
}
