/*
 * Wraps a list of outbound order summaries mapped with Gson annotations. The outer class holds the
 * list under the JSON key order_list, and each OutStorageBean entry is a flat record with
 * accessors and no logic.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutStorageResult {
    /**
     * The JSON key is order_list while the Java name is list. Renaming the field keeps the
     * mapping, but editing the annotation string changes it. If the key is missing, list stays
     * null, so check it before iterating.
     */
    @SerializedName("order_list")
    private List<OutStorageBean> list;
    
    public List<OutStorageBean> getList() {
        return list;
    }
    
    public void setList(List<OutStorageBean> list) {
        this.list = list;
    }
    
    /**
     * A non-static inner class, so each instance is bound to an enclosing OutStorageResult. Code
     * outside this class must create one as outer.new OutStorageBean().
     */
    public class OutStorageBean {
        /**
         * Here created_time is a long, unlike the text times in OutStorageInfoBean, and it reads 0
         * when never set.
         */
        private long created_time;
        private String deliveryorder_code;
        private int deliveryorder_id;
        private String image_default_id;
        private String receiver_mobile;
        private String status;
        private String tid_bbc;
        /**
         * The fee is kept as text, so summing or comparing fees requires the caller to parse them.
         */
        private String total_fee;
        /**
         * Filled from the JSON key express_code rather than a key spelled like the field.
         */
        @SerializedName("express_code")
        private String ysp_express_num;
    
        public long getCreated_time() {
            return created_time;
        }
    
        public String getDeliveryorder_code() {
            return deliveryorder_code;
        }
    
        public int getDeliveryorder_id() {
            return deliveryorder_id;
        }
    
        public String getImage_default_id() {
            return image_default_id;
        }
    
        public String getReceiver_mobile() {
            return receiver_mobile;
        }
    
        public String getStatus() {
            return status;
        }
    
        public String getTid_bbc() {
            return tid_bbc;
        }
    
        public String getTotal_fee() {
            return total_fee;
        }
    
        public String getYsp_express_num() {
            return ysp_express_num;
        }
    
        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }
    
        public void setDeliveryorder_code(String deliveryorder_code) {
            this.deliveryorder_code = deliveryorder_code;
        }
    
        public void setDeliveryorder_id(int deliveryorder_id) {
            this.deliveryorder_id = deliveryorder_id;
        }
    
        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }
    
        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }
    
        public void setStatus(String status) {
            this.status = status;
        }
    
        public void setTid_bbc(String tid_bbc) {
            this.tid_bbc = tid_bbc;
        }
    
        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }
    
        public void setYsp_express_num(String ysp_express_num) {
            this.ysp_express_num = ysp_express_num;
        }
    }
}
