/*
 * Holds one stock-in or stock-out record of an inventory task as plain fields with getters and
 * setters, three levels deep: the record holds a list of items, and each item holds a list of
 * SKUs. No method checks, derives or copies anything. Values go in through the setters or a
 * field-based JSON mapper and come straight back out through the getters.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

/**
 * 类描述:进销存任务出入库详情
 */

public class StorageInfoBean {
    /**
     * The three timestamps are boxed Long, so an unset value stays null, and unboxing it into a
     * long throws NullPointerException.
     */
    private Long cancel_time;
    private Long created_time;
    private String entryorder_code;
    /**
     * The getter hands back this same list reference, so a caller that changes the list changes
     * the bean, and the list is null until it is set.
     */
    private List<ItemListBean> item_list;
    private String name;
    /**
     * A primitive int, so it reads 0 both when it is unset and when the order count really is
     * zero.
     */
    private int order_num;
    private String order_payment;
    private String status;
    private Long storage_time;
    private String warehouse_code;
    private String warehouse_type;

    public Long getCancel_time() {
        return cancel_time;
    }

    public Long getCreated_time() {
        return created_time;
    }

    public String getEntryorder_code() {
        return entryorder_code;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public String getName() {
        return name;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getOrder_payment() {
        return order_payment;
    }

    public String getStatus() {
        return status;
    }

    public Long getStorage_time() {
        return storage_time;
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

    /**
     * With both overloads present, setCreated_time(5) picks this long version because widening
     * beats boxing, while setCreated_time(null) can only match the Long version.
     */
    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setCreated_time(Long created_time) {
        this.created_time = created_time;
    }

    public void setEntryorder_code(String entryorder_code) {
        this.entryorder_code = entryorder_code;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setOrder_payment(String order_payment) {
        this.order_payment = order_payment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStorage_time(Long storage_time) {
        this.storage_time = storage_time;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public void setWarehouse_type(String warehouse_type) {
        this.warehouse_type = warehouse_type;
    }

    /**
     * One item inside the record, with its totals and its own list of SKUs.
     */
    public static class ItemListBean {
        /**
         * A binary double, so sums of amounts like 0.1 + 0.2 give 0.30000000000000004 and need
         * rounding before display.
         */
        private double count_money;
        private int count_num;
        private String image_default_id;
        private int item_id;
        private List<SkuListBean> sku_list;
        private String title;

        public double getCount_money() {
            return count_money;
        }

        public int getCount_num() {
            return count_num;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public int getItem_id() {
            return item_id;
        }

        public List<SkuListBean> getSku_list() {
            return sku_list;
        }

        public String getTitle() {
            return title;
        }

        public void setCount_money(double count_money) {
            this.count_money = count_money;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setSku_list(List<SkuListBean> sku_list) {
            this.sku_list = sku_list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One SKU line of an item, which carries its own item_id alongside its SKU id.
         */
        public static class SkuListBean {

            private int item_id;
            private int num;
            /**
             * Stored as text, unlike count_money, so arithmetic needs parsing first, and that
             * fails on empty or non-numeric values.
             */
            private String purchase_price;
            private int sku_id;
            private String spec_info;

            public int getItem_id() {
                return item_id;
            }

            public int getNum() {
                return num;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public int getSku_id() {
                return sku_id;
            }

            public String getSpec_info() {
                return spec_info;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public void setSpec_info(String spec_info) {
                this.spec_info = spec_info;
            }
        }
    }
}
