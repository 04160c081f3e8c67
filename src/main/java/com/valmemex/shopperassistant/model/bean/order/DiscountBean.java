/*
 * Holds one discount, made of its type, the discount value and an amount, with two type codes
 * defined here; an unset type reads 0, which matches neither code.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.io.Serializable;

public class DiscountBean implements Serializable {

    public static final int ZHENG_DAN_YOU_HUI = 1;//整单优惠
    public static final int YOU_HUI_MO_LING = 2;//优惠抹零

    private double discount;//优惠金额
    private double amount;//金额
    private int type;//优惠类型

    public double getAmount() {
        return amount;
    }

    public double getDiscount() {
        return discount;
    }

    public int getType() {
        return type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The setter takes a boxed Double that is unboxed into the primitive field, so passing null
     * throws NullPointerException.
     */
    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
