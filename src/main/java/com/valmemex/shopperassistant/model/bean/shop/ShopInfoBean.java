/*
 * Holds one shop's profile: id and name, owner name, mobile, region codes, address and area, logo,
 * licence image, description, share link and status. It is a flat Serializable value with plain
 * getters and setters and no validation, so whatever is set is returned unchanged.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.io.Serializable;

/**
 * Every field is a String or an int, both serializable, so Java serialization can write the whole
 * object. With no serialVersionUID declared, the runtime derives one from the class shape, so
 * adding or removing fields changes it.
 */
public class ShopInfoBean implements Serializable {

    /**
     * Region codes are kept as text exactly as received, with no parsing or checking here.
     */
    private String area_code;
    private String city_code;
    private String license_img;
    private String mobile;
    private String province_code;
    /**
     * Ids are primitive ints, so an unset id reads 0 rather than null, and 0 cannot be told apart
     * from a real zero id.
     */
    private int scope_cat_id;
    private String share_url;
    private String shop_addr;
    private String shop_area;
    private String shop_descript;
    private int shop_id;
    private String shop_logo;
    private String shop_name;
    private String shopuser_name;
    /**
     * Status is free text; nothing in this class restricts its values.
     */
    private String status;

    public String getArea_code() {
        return area_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getLicense_img() {
        return license_img;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_code() {
        return province_code;
    }

    public int getScope_cat_id() {
        return scope_cat_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public String getShop_area() {
        return shop_area;
    }

    public String getShop_descript() {
        return shop_descript;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShopuser_name() {
        return shopuser_name;
    }

    public String getStatus() {
        return status;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setScope_cat_id(int scope_cat_id) {
        this.scope_cat_id = scope_cat_id;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public void setShop_area(String shop_area) {
        this.shop_area = shop_area;
    }

    public void setShop_descript(String shop_descript) {
        this.shop_descript = shop_descript;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShopuser_name(String shopuser_name) {
        this.shopuser_name = shopuser_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
