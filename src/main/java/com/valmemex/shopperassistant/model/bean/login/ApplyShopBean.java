/*
 * Holds one shop-entry application as a flat record: the shop's name, category, address, region
 * codes, contact mobile and license image, plus its id, the seller it belongs to, its status, a
 * reason text and three time values. Every field is private and reached through a plain getter and
 * setter with no checks or conversion, so whatever a caller stores comes back unchanged. Nothing
 * is computed or shared between members, and the calls can come in any order.
 */
package com.valmemex.shopperassistant.model.bean.login;

public class ApplyShopBean {

    private String shop_name;
    /**
     * The ids are primitive ints, so an instance that never had them set reports 0 rather than
     * null, and an unset id cannot be told apart from a real 0.
     */
    private int enterapply_id;
    private int seller_id;
    private String license_img;
    private String shop_addr;
    private String shop_cat;
    /**
     * Province, city and area codes are kept as strings, so leading zeros and any non-numeric form
     * pass through untouched.
     */
    private String province_code;
    private String city_code;
    private String area_code;
    private String shop_area;
    private String mobile;
    /**
     * The three time values are ints: each unset one reads 0, and any value stored must fit the
     * signed 32-bit range.
     */
    private int add_time;
    /**
     * status and reason are free strings with no fixed set of values checked here, and both stay
     * null until set.
     */
    private String status;
    private String reason;
    private int refuse_time;
    private int agree_time;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getEnterapply_id() {
        return enterapply_id;
    }

    public void setEnterapply_id(int enterapply_id) {
        this.enterapply_id = enterapply_id;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public String getShop_cat() {
        return shop_cat;
    }

    public void setShop_cat(String shop_cat) {
        this.shop_cat = shop_cat;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getShop_area() {
        return shop_area;
    }

    public void setShop_area(String shop_area) {
        this.shop_area = shop_area;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRefuse_time() {
        return refuse_time;
    }

    public void setRefuse_time(int refuse_time) {
        this.refuse_time = refuse_time;
    }

    public int getAgree_time() {
        return agree_time;
    }

    public void setAgree_time(int agree_time) {
        this.agree_time = agree_time;
    }
}
