/*
 * An order row for display and selection, holding the number, amount, item count, unit price, a
 * numeric state, a description, a logistics name and a checked flag that starts false.
 * getStateString maps the state to one of two labels. Every field is a primitive, a String or a
 * Boolean, so Java serialization of the object needs nothing more.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String orderNO;
    private float amount;
    private int number;
    private float perPrice;
    private int state; // 订单状态：state1:未付款 2:已付款
    private String desc; //描述
    private String expreesName;//物流信息
    /**
     * Boxed Boolean: after setChecked(null), getChecked returns null, and a caller that unboxes it
     * into a boolean then throws NullPointerException. The seven-argument constructor leaves it
     * false.
     */
    private Boolean isChecked = false;

    public OrderBean() {
    }

    /**
     * Each value is stored as given, and nothing checks that amount equals number times perPrice.
     */
    public OrderBean(String orderNO, float amount, int number, float perPrice, int state, String desc, String expreesName) {
        this.orderNO = orderNO;
        this.amount = amount;
        this.number = number;
        this.perPrice = perPrice;
        this.state = state;
        this.desc = desc;
        this.expreesName = expreesName;
    }

    public float getAmount() {
        return amount;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpreesName() {
        return expreesName;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public float getPerPrice() {
        return perPrice;
    }

    public int getState() {
        return state;
    }

    // 状态转文字
    public String getStateString() {
        String stateContent;
        // Only 2 yields the second label. A state of 1, and any other value such as 0 or 3, falls
        // back to the same label as 1.
        switch (state) {
            case 1:
                stateContent = "未付款";
                break;
            case 2:
                stateContent = "已付款";
                break;
            default:
                stateContent = "未付款";
                break;
        }
        return stateContent;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpreesName(String expreesName) {
        this.expreesName = expreesName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setPerPrice(float perPrice) {
        this.perPrice = perPrice;
    }

    public void setState(int state) {
        this.state = state;
    }
}
