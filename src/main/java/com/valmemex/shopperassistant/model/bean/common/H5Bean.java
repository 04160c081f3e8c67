/*
 * Set-only holder that JsTokenBridge serialises for the page. The field names become the JSON
 * keys.
 */
package com.valmemex.shopperassistant.model.bean.common;

/** 传给 H5 页面的登录信息 */
public class H5Bean {
    private String token;
    /**
     * Integer, not int, so an unset shop id is null, and Gson leaves it out by default.
     */
    private Integer shopId;
    private String username;
    private String avatar;

    public void setToken(String token) {
        this.token = token;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
