/*
 * Holds the shop's two payment-code image URLs as plain strings with getters and setters only;
 * each stays null until it is set or filled from input.
 */
package com.valmemex.shopperassistant.model.bean.shop;

/**
 * 店铺收款码(图片url)
 *
 */
public class CollectCodeImage {

    private String alipay;
    private String wechat;

    public String getAlipay() {
        return alipay;
    }

    public String getWechat() {
        return wechat;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
