/*
 * Carries a shop id, an order number and an access token as one value. shop_id is an int and reads
 * 0 until set, while the two strings read null until set.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

public class DeliveryH5Bean {
    private int shop_id;
    private String order_no;
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }
}
