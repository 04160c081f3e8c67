/*
 * Gson target for one offline order, read only through getters. The receiver address comes split
 * into state, city, district and street address.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.io.Serializable;

/** 线下订单 */
public class OfflineOrderBean implements Serializable {
    private String status;
    private String receiver_name;
    private String receiver_mobile;
    private String receiver_state;
    private String receiver_city;
    private String receiver_district;
    private String receiver_address;
    private String tid;
    /**
     * The amount stays a string as received. Nothing here parses it.
     */
    private String amt;
    private long created_time;
    /**
     * Reuses PostOrderBean.ItemInfo, so the goods and nogoods lists have the same shape as a
     * posted order.
     */
    private PostOrderBean.ItemInfo item_info;

    public String getStatus() {
        return status;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_state() {
        return receiver_state;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public String getReceiver_district() {
        return receiver_district;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getTid() {
        return tid;
    }

    public String getAmt() {
        return amt;
    }

    public long getCreated_time() {
        return created_time;
    }

    public PostOrderBean.ItemInfo getItem_info() {
        return item_info;
    }

}
