/*
 * Mutable row holding code, number and price as plain strings. Nothing here parses or checks them.
 * PostOrderBean.NoGood has the same three fields.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.io.Serializable;

/** 无商品录入的一行 */
public class NoGoodsBean implements Serializable {
    private String code;
    private String number;
    private String price;

    public NoGoodsBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
