/*
 * Mutable, serializable pair of an amount and an order id, both strings.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.io.Serializable;

/** 待收款订单 */
public class PreCollectBean implements Serializable {
    private String amt;
    private String tid;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
