/*
 * Describes one product in the listing as a flat set of fields with getters and setters. Every
 * field except one is matched to a JSON key by its own snake_case name. Numbers and flags are ints
 * that default to 0, and text values default to null.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：直通车商品
 */
public class ThroughTrain {

    /**
     * With Gson, a key missing from the JSON leaves each of these int fields at 0, so 0 cannot be
     * told apart from absent.
     */
    private int agreetime;
    private int amountnum;
    private String approve_status;
    private int cat_id;
    private int commission_id;
    private int createtime;
    /**
     * These are plain ints with no meaning given in this class, so any reading of their values
     * belongs to the calling code.
     */
    private int disabled;
    private int dlytmpl_id;
    private int freez;
    private String image_default_id;
    private int item_id;
    private int modified_time;
    private int nospec;
    private int number;
    private int period;
    /**
     * Price arrives as text, so callers must parse it before comparing or summing, for example
     * turning "12.50" into a number.
     */
    private String price;
    /**
     * Gson fills this camelCase field from the key share_url. Renaming the field is harmless, but
     * changing the annotation value breaks the mapping. The other fields have no annotation, so
     * renaming any of them makes Gson leave it at its default.
     */
    @SerializedName("share_url")
    private String shareUrl;
    private int shop_id;
    private String status;
    private int store;
    private String title;
    private int total_number;
    private String use_platform;

    public int getAgreetime() {
        return agreetime;
    }

    public int getAmountnum() {
        return amountnum;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public int getCat_id() {
        return cat_id;
    }

    public int getCommission_id() {
        return commission_id;
    }

    public int getCreatetime() {
        return createtime;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getDlytmpl_id() {
        return dlytmpl_id;
    }

    public int getFreez() {
        return freez;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public int getModified_time() {
        return modified_time;
    }

    public int getNospec() {
        return nospec;
    }

    public int getNumber() {
        return number;
    }

    public int getPeriod() {
        return period;
    }

    public String getPrice() {
        return price;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public int getStore() {
        return store;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_number() {
        return total_number;
    }

    public String getUse_platform() {
        return use_platform;
    }

    public void setAgreetime(int agreetime) {
        this.agreetime = agreetime;
    }

    public void setAmountnum(int amountnum) {
        this.amountnum = amountnum;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setCommission_id(int commission_id) {
        this.commission_id = commission_id;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setDlytmpl_id(int dlytmpl_id) {
        this.dlytmpl_id = dlytmpl_id;
    }

    public void setFreez(int freez) {
        this.freez = freez;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setModified_time(int modified_time) {
        this.modified_time = modified_time;
    }

    public void setNospec(int nospec) {
        this.nospec = nospec;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public void setUse_platform(String use_platform) {
        this.use_platform = use_platform;
    }
}
