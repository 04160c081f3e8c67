/*
 * Gson target for WeChat payment parameters; all values are kept as strings.
 */
package com.valmemex.shopperassistant.model.bean.center;

import com.google.gson.annotations.SerializedName;

/** 微信支付参数 */
public class WechatPay {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the JSON key maps onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

}
