/*
 * Holds a set of dispatch orders: Gson reads the JSON key "order_list" into list, and each element
 * is a DispatchStorageBean summarising one order with its times, counts, price, status and codes.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 配单列表
 *
 */

public class DispatchStorageResultBean {

    /**
     * Null when "order_list" is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("order_list")
    private List<DispatchStorageBean> list;

    public List<DispatchStorageBean> getList() {
        return list;
    }

    public void setList(List<DispatchStorageBean> list) {
        this.list = list;
    }

    public static class DispatchStorageBean {

        /**
         * Boxed Long, so a missing or null key leaves null, and unboxing into a long without a
         * check throws NullPointerException. end_time behaves the same way.
         */
        private Long created_time;
        private Long end_time;
        private String image_default_id;
        /**
         * An int count. A missing key yields 0, which cannot be told apart from a real zero.
         */
        private int order_num;
        /**
         * A double, so decimal prices are binary approximations: adding 0.1 and 0.2 gives
         * 0.30000000000000004. Round or format the value before showing or totalling it.
         */
        private double order_purchase_price;
        private String status;
        private int stockout_id;
        private String title;
        private String ware_house_code;
        private String deliveryorder_code;

        public Long getCreated_time() {
            return created_time;
        }

        public String getDeliveryorder_code() {
            return deliveryorder_code;
        }

        public Long getEnd_time() {
            return end_time;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public int getOrder_num() {
            return order_num;
        }

        public double getOrder_purchase_price() {
            return order_purchase_price;
        }

        public String getStatus() {
            return status;
        }

        public int getStockout_id() {
            return stockout_id;
        }

        public String getTitle() {
            return title;
        }

        public String getWare_house_code() {
            return ware_house_code;
        }

        public void setCreated_time(Long created_time) {
            this.created_time = created_time;
        }

        public void setDeliveryorder_code(String deliveryorder_code) {
            this.deliveryorder_code = deliveryorder_code;
        }

        public void setEnd_time(Long end_time) {
            this.end_time = end_time;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public void setOrder_purchase_price(double order_purchase_price) {
            this.order_purchase_price = order_purchase_price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStockout_id(int stockout_id) {
            this.stockout_id = stockout_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWare_house_code(String ware_house_code) {
            this.ware_house_code = ware_house_code;
        }
    }
}
