/*
 * Carries an order's new state, its "online" or "offline" channel and its row position to
 * subscribed order lists, which compare channel and state to patch or reload.
 */
package com.valmemex.shopperassistant.ui.deliver.event;

public class OrderStateEvent {
    /**
     * WAIT_BUYER_PAY 待付款
     * WAIT_SELLER_SEND_GOODS 待发货
     * WAIT_BUYER_CONFIRM_GOODS 已发货
     * TRADE_CLOSED_BY_SYSTEM 已取消
     */
    public String state;
    public String onlineOrOffline;
    public int position;

    public OrderStateEvent(String state, String onlineOrOffline, int position) {
        this.state = state;
        this.onlineOrOffline = onlineOrOffline;
        this.position = position;
    }
}
