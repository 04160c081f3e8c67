/*
 * Carries a logged-in seller's session: the access token, profile fields and account names. Gson
 * maps the JSON keys seller_id and login_account onto the camel-case fields through
 * @SerializedName, while the other fields match by their own names. The class is Serializable, so
 * the whole session can be stored or passed as one object.
 */
package com.valmemex.shopperassistant.model.bean.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private static final long serialVersionUID = 8881713065324809119L;

    /**
     * These are the constant values for sex, but setSex accepts any string and does not check it
     * against them.
     */
    public static final String MALE = "MALE";
    public static final String FEMALE = "FEMALE";
    public static final String UNKNOW = "UNKNOW";

    private String accessToken;
    private String name;
    private String sex;
    /**
     * sellerId is a primitive int, so a missing seller_id key leaves it at 0.
     */
    @SerializedName("seller_id")
    private int sellerId;
    private String email;
    private String mobile;
    @SerializedName("login_account")
    private String loginAccount;
    private String avatar;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
