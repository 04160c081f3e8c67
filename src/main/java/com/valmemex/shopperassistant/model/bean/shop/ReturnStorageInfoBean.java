/*
 * Holds one return-to-storage record mapped with Gson annotations. It combines sender address
 * fields, three times, a total count, a warehouse code, a status read from the key order_status
 * and the returned goods as a Commodity list read from item_list. Accessors only read and write
 * their fields.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;
import com.valmemex.shopperassistant.model.bean.order.Commodity;

import java.util.List;

public class ReturnStorageInfoBean {
    
    /**
     * A primitive long, so a missing created_time reads 0. storage_time and cancel_time, by
     * contrast, are boxed Long and stay null when absent.
     */
    private long created_time;
    private String returnorder_code;
    private String sender_area;
    private String sender_city;
    private String sender_detail_address;
    private String sender_province;
    /**
     * Filled from order_status; the name status_bbc is not the JSON key.
     */
    @SerializedName("order_status")
    private String status_bbc;
    /**
     * Stored as given and not derived from commodityList, so the count and the list length can
     * differ.
     */
    private int total_num;
    /**
     * Because this is a Long, unboxing a null value into a long, for example by assigning the
     * getter's result to a long, throws NullPointerException. The same applies to cancel_time.
     */
    private Long storage_time;
    /**
     * The goods list comes from item_list and stays null if that key is absent.
     */
    @SerializedName("item_list")
    private List<Commodity> commodityList;
    private Long cancel_time;
    private String ware_house_code;
    
    public Long getCancel_time() {
        return cancel_time;
    }
    
    public List<Commodity> getCommodityList() {
        return commodityList;
    }
    
    public long getCreated_time() {
        return created_time;
    }
    
    public String getReturnorder_code() {
        return returnorder_code;
    }
    
    public String getSender_area() {
        return sender_area;
    }
    
    public String getSender_city() {
        return sender_city;
    }
    
    public String getSender_detail_address() {
        return sender_detail_address;
    }
    
    public String getSender_province() {
        return sender_province;
    }
    
    public String getStatus_bbc() {
        return status_bbc;
    }
    
    public Long getStorage_time() {
        return storage_time;
    }
    
    public int getTotal_num() {
        return total_num;
    }
    
    public String getWare_house_code() {
        return ware_house_code;
    }
    
    public void setCancel_time(Long cancel_time) {
        this.cancel_time = cancel_time;
    }
    
    public void setCommodityList(List<Commodity> commodityList) {
        this.commodityList = commodityList;
    }
    
    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }
    
    public void setReturnorder_code(String returnorder_code) {
        this.returnorder_code = returnorder_code;
    }
    
    public void setSender_area(String sender_area) {
        this.sender_area = sender_area;
    }
    
    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }
    
    public void setSender_detail_address(String sender_detail_address) {
        this.sender_detail_address = sender_detail_address;
    }
    
    public void setSender_province(String sender_province) {
        this.sender_province = sender_province;
    }
    
    public void setStatus_bbc(String status_bbc) {
        this.status_bbc = status_bbc;
    }
    
    public void setStorage_time(Long storage_time) {
        this.storage_time = storage_time;
    }
    
    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
    
    public void setWare_house_code(String ware_house_code) {
        this.ware_house_code = ware_house_code;
    }
}
