/*
 * Holds a list of stock-entry order rows, each with timestamps, codes, counts, payment and status
 * strings, and warehouse info. Status, order type and warehouse type are free strings, and no
 * fixed set of values is checked here. The three time fields are boxed Long, so an absent value
 * can stay null. The getters hand back stored values without formatting.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

public class InvoicingResultBean {

    /**
     * Null when unset. An empty result may arrive as null or as an empty list.
     */
    private List<OrderListBean> order_list;

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    public static class OrderListBean {

        /**
         * Boxed Long, so null can stand for no cancel time, and the getter returns it unchanged.
         */
        private Long cancel_time;
        private Long created_time;
        private String entryorder_code;
        private int entryorder_id;
        private String image_default_id;
        /**
         * Primitive int, so an absent value reads as 0.
         */
        private int order_num;
        /**
         * The payment amount is kept as a string, so any arithmetic needs a parse first.
         */
        private String order_payment;
        private String order_type;
        private String status;
        private Long storage_time;
        private String title;
        private String warehouse_code;
        private String warehouse_type;

        public Long getCancel_time() {
            return cancel_time;
        }

        /**
         * Returns a primitive long, so the stored Long is unboxed. If created_time is null this
         * throws NullPointerException, whereas getCancel_time and getStorage_time pass null
         * through.
         */
        public long getCreated_time() {
            return created_time;
        }

        public String getEntryorder_code() {
            return entryorder_code;
        }

        public int getEntryorder_id() {
            return entryorder_id;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public int getOrder_num() {
            return order_num;
        }

        public String getOrder_payment() {
            return order_payment;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the boxed value as stored, possibly null.
         */
        public Long getStorage_time() {
            return storage_time;
        }

        public String getTitle() {
            return title;
        }

        public String getWarehouse_code() {
            return warehouse_code;
        }

        public String getWarehouse_type() {
            return warehouse_type;
        }

        public void setCancel_time(Long cancel_time) {
            this.cancel_time = cancel_time;
        }

        public void setCreated_time(Long created_time) {
            this.created_time = created_time;
        }

        public void setEntryorder_code(String entryorder_code) {
            this.entryorder_code = entryorder_code;
        }

        public void setEntryorder_id(int entryorder_id) {
            this.entryorder_id = entryorder_id;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public void setOrder_payment(String order_payment) {
            this.order_payment = order_payment;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStorage_time(Long storage_time) {
            this.storage_time = storage_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWarehouse_code(String warehouse_code) {
            this.warehouse_code = warehouse_code;
        }

        public void setWarehouse_type(String warehouse_type) {
            this.warehouse_type = warehouse_type;
        }
    }
}
