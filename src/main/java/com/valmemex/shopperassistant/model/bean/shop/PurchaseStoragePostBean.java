/*
 * Holds the data for a purchase inbound upload: an order header with warehouse, owner, sender,
 * receiver and logistics fields, a nested SenderInfo with the sender's address, and a list of
 * ItemInfo lines. For Gson, three fields carry @SerializedName, so their keys (sender_info,
 * item_info, logistics_code) differ from their Java names, while all other fields map under their
 * own names. Nothing validates input or fills defaults, so any field a caller leaves unset stays
 * null.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 采购入库上传
 */
public class PurchaseStoragePostBean {
    /**
     * Order type, number and payment are all Strings, so even a payment amount is held as whatever
     * text the caller set.
     */
    private String order_type;
    private String order_num;
    private String order_payment;
    /**
     * The sender's address object uses the key sender_info.
     */
    @SerializedName("sender_info")
    private SenderInfo senderInfo;
    /**
     * Item lines use the key item_info. If no list is set, the field stays null.
     */
    @SerializedName("item_info")
    private List<ItemInfo> list;

    private String warehouse_id;// 仓库编号
    private String shop_id;// 	货主ID
    private String sender_name;// 	发货仓
    /**
     * Mapped to logistics_code even though the Java name is camelCase.
     */
    @SerializedName("logistics_code")
    private String logisticsCode;
    private String receiver_name;// 	收货仓
    
    /**
     * Static nested, so lines can be created without an outer PurchaseStoragePostBean and then
     * added to the list.
     */
    public static class ItemInfo {
        private String item_code;
        private String item_id;
        private String sku_id;
        /**
         * The quantity is a String, not a number, so whatever text the caller stores is what the
         * bean holds.
         */
        private String num;
    
        public String getItem_code() {
            return item_code;
        }
    
        public String getItem_id() {
            return item_id;
        }
    
        public String getNum() {
            return num;
        }
    
        public String getSku_id() {
            return sku_id;
        }
    
        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }
    
        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }
    
        public void setNum(String num) {
            this.num = num;
        }
    
        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
    }
    
    /**
     * Also static nested. One instance describes the sender and is attached through setSenderInfo.
     */
    public static class SenderInfo {
        private String area;// 区
        private String city;//市
        /**
         * Unlike the snake_case fields elsewhere, this field is camelCase and has no annotation,
         * so under Gson's default naming its key is detailAddress.
         */
        private String detailAddress;//详细地址
        private String  mobile;//  	手机
        private String name;//货主姓名
        private String province;//省份
    
        public String getArea() {
            return area;
        }
    
        public String getCity() {
            return city;
        }
    
        public String getDetailAddress() {
            return detailAddress;
        }
    
        public String getMobile() {
            return mobile;
        }
    
        public String getName() {
            return name;
        }
    
        public String getProvince() {
            return province;
        }
    
        public void setArea(String area) {
            this.area = area;
        }
    
        public void setCity(String city) {
            this.city = city;
        }
    
        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }
    
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    
        public void setName(String name) {
            this.name = name;
        }
    
        public void setProvince(String province) {
            this.province = province;
        }
    }
    
    public List<ItemInfo> getList() {
        return list;
    }
    
    public String getLogisticsCode() {
        return logisticsCode;
    }
    
    public String getOrder_num() {
        return order_num;
    }
    
    public String getOrder_payment() {
        return order_payment;
    }
    
    public String getOrder_type() {
        return order_type;
    }
    
    public String getReceiver_name() {
        return receiver_name;
    }
    
    public SenderInfo getSenderInfo() {
        return senderInfo;
    }
    
    public String getSender_name() {
        return sender_name;
    }
    
    public String getShop_id() {
        return shop_id;
    }
    
    public String getWarehouse_id() {
        return warehouse_id;
    }
    
    /**
     * Keeps the list reference as given, so items added to that list afterwards are also part of
     * this bean.
     */
    public void setList(List<ItemInfo> list) {
        this.list = list;
    }
    
    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }
    
    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
    
    public void setOrder_payment(String order_payment) {
        this.order_payment = order_payment;
    }
    
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    
    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }
    
    /**
     * Stores the SenderInfo reference, not a copy; edits made to it after this call still show
     * through.
     */
    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }
    
    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }
    
    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
    
    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }
}
