/*
 * Turns an OrderBean or a header string into a row for a multi-type list. getItemType returns the
 * type fixed at construction, which the adapter library uses to pick the row layout. Each
 * constructor sets only its own payload, so a row built from a header has a null orderBean and a
 * row built from an OrderBean has a null header.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderWrapper implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * Has no setter, so a row's type cannot change after construction; nothing checks that it is
     * one of the three constants.
     */
    private int itemType;
    private OrderBean orderBean;
    private String header;
    private boolean isCheckInsurance = false;

    public OrderWrapper(int itemType) {
        this.itemType = itemType;
    }

    public OrderWrapper(OrderBean orderBean, int itemType) {
        this.orderBean = orderBean;
        this.itemType = itemType;
    }

    public OrderWrapper(String header, int itemType) {
        this.header = header;
        this.itemType = itemType;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public boolean isCheckInsurance() {
        return isCheckInsurance;
    }

    public void setCheckInsurance(boolean checkInsurance) {
        isCheckInsurance = checkInsurance;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

}
