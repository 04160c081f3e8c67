/*
 * Holds one page of storage-order search results: a next-page number and a list of orders, each
 * order carrying its own list of items with image id, count and title. The SerializedName
 * annotations tell Gson which JSON keys fill which fields. Everything else is plain getters and
 * setters with no checks, so lists and strings stay null when their keys are absent.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchStorageBean {


    /**
     * Has no annotation, so it maps to the key nextPage as spelled; it stays 0 when that key is
     * missing.
     */
    private int nextPage;
    /**
     * Gson writes this list under order_list and, when reading, accepts either order_list or
     * orderList; if both appear, the last one parsed wins.
     */
    @SerializedName(value = "order_list", alternate = "orderList")
    private List<OrderListBean> order_list;

    public int getNextPage() {
        return nextPage;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * One order in the result; the times are longs, so values beyond 2147483647 fit without
     * overflow, and each defaults to 0 when absent.
     */
    public static class OrderListBean {

        private long cancel_time;
        private long created_time;
        /**
         * Filled from entryorder_code or, failing that, returnorder_code, so the same field
         * receives either code; on output it is always written as entryorder_code.
         */
        @SerializedName(value = "entryorder_code", alternate = "returnorder_code")
        private String entryorder_code;
        private List<ItemListBean> item_list;
        private String order_type;
        private long storage_time;
        private String type;
        private String ware_house_code;

        public long getCancel_time() {
            return cancel_time;
        }

        public long getCreated_time() {
            return created_time;
        }

        public String getEntryorder_code() {
            return entryorder_code;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public String getOrder_type() {
            return order_type;
        }

        public long getStorage_time() {
            return storage_time;
        }

        public String getType() {
            return type;
        }

        public String getWare_house_code() {
            return ware_house_code;
        }

        public void setCancel_time(long cancel_time) {
            this.cancel_time = cancel_time;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public void setEntryorder_code(String entryorder_code) {
            this.entryorder_code = entryorder_code;
        }

        public void setItem_list(List<ItemListBean> item_list) {
            this.item_list = item_list;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setStorage_time(long storage_time) {
            this.storage_time = storage_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWare_house_code(String ware_house_code) {
            this.ware_house_code = ware_house_code;
        }

        /**
         * One item line in an order; num is an int count and reads 0 if never set.
         */
        public static class ItemListBean {

            private String image_default_id;
            private int num;
            private String title;

            public String getImage_default_id() {
                return image_default_id;
            }

            public int getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }

            public void setImage_default_id(String image_default_id) {
                this.image_default_id = image_default_id;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }


    }
}
