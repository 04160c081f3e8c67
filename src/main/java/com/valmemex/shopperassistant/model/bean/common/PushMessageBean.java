/*
 * Holds a message id and an order id as strings. The JSON key order_id reaches orderId only
 * through the @SerializedName annotation, while message_id is matched by its own field name.
 */
package com.valmemex.shopperassistant.model.bean.common;

import com.google.gson.annotations.SerializedName;

public class PushMessageBean {
    private String message_id;
    @SerializedName("order_id")
    private String orderId;

    public String getMessage_id() {
        return message_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
