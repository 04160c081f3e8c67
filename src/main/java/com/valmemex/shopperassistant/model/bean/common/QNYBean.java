/*
 * Gson target holding one upload token string, read through getToken.
 */
package com.valmemex.shopperassistant.model.bean.common;

/** 七牛上传 token */
public class QNYBean {
    private String token;

    public String getToken() {
        return token;
    }

}
