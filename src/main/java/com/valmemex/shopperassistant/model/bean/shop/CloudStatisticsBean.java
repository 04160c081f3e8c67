/*
 * Carries a cloud-warehouse stock summary as three ints filled by Gson; sku reads the JSON key
 * "category" and days reads "turnoverdays", and any key absent from the input leaves its field at
 * 0.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

/**
 * 云仓-云仓库存SKU统计数据
 *
 */
public class CloudStatisticsBean {
    //商品库存总数
    private int inventory;
    //商品SKU数量
    @SerializedName("category")
    private int sku;
    //商品平均周转日
    @SerializedName("turnoverdays")
    private int days;

    public int getDays() {
        return days;
    }

    public int getInventory() {
        return inventory;
    }

    public int getSku() {
        return sku;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

}
