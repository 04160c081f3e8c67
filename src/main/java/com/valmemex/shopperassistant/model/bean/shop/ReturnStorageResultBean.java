/*
 * Holds one page of return orders mapped with Gson annotations: a nextPage number plus a list of
 * OrderListBean. Each entry carries its code, three times, an order type, a warehouse code and its
 * own list of ItemListBean lines, each with a title, count and image. All three types are plain
 * data with accessors only.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnStorageResultBean {
    /**
     * An int, so it reads 0 when the key is absent. The class itself does nothing else with it.
     */
    private int nextPage;
    /**
     * The mapping runs the other way round from the rest of the code: the JSON key is camelCase
     * orderList while the field is snake_case. Only the annotation string has to match the
     * payload.
     */
    @SerializedName("orderList")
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
     * Static nested, so entries can be built without an outer ReturnStorageResultBean.
     */
    public static class OrderListBean {
        /**
         * These times are primitive longs and read 0 when missing, unlike the nullable Long times
         * in ReturnStorageInfoBean.
         */
        private long cancel_time;
        private long created_time;
        /**
         * Filled from returnorder_code even though the field is named entryorder_code.
         */
        @SerializedName("returnorder_code")
        private String entryorder_code;
        private String order_type;
        private long storage_time;
        private String ware_house_code;
        /**
         * Has no annotation, so its key is item_list itself. It stays null when that key is
         * absent.
         */
        private List<ItemListBean> item_list;
        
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
        
        public void setWare_house_code(String ware_house_code) {
            this.ware_house_code = ware_house_code;
        }
        
        public static class ItemListBean {
            
            private String title;
            /**
             * The line count is an int and reads 0 if absent.
             */
            private int num;
            private String image;
            
            public String getImage() {
                return image;
            }
            
            public int getNum() {
                return num;
            }
            
            public String getTitle() {
                return title;
            }
            
            public void setImage(String image) {
                this.image = image;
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
