/*
 * Pairs an integer id with a content string, both set by the two-argument constructor.
 */
package com.valmemex.shopperassistant.model.bean.order;

/** 本地缓存的订单 */
public class OrderInDB {
    private int id;
    private String content;

    public OrderInDB() {
    }

    public OrderInDB(int id, String content) {
        this.id = id;
        this.content = content;
    }

}
