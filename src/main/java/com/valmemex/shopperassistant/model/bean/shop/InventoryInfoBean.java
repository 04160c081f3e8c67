/*
 * Holds stock details for one item: item-level totals for entries, remaining, sold, and transfers
 * in and out, then a per-SKU list. Each SKU entry breaks the same five counts down by warehouse
 * code. Ownership runs downward: the item owns sku_list, each SkuListBean owns warehouse_list, and
 * each WarehouseListBean holds the counts. No method sums the nested counts or checks them against
 * the totals, so whatever fills the bean decides whether they agree.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

public class InventoryInfoBean {

    private String image_default_id;
    private int item_id;
    private String title;
    /**
     * Int totals default to 0 when unset, so a missing value cannot be told from a real zero.
     */
    private int total_entry_num;
    private int total_left_num;
    private int total_sold_num;
    private int total_transfer_in;
    private int total_transfer_out;
    /**
     * Null when unset. An item with no SKUs may arrive as null or as an empty list, and code
     * iterating it should handle both.
     */
    private List<SkuListBean> sku_list;

    public String getImage_default_id() {
        return image_default_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal_entry_num() {
        return total_entry_num;
    }

    public int getTotal_left_num() {
        return total_left_num;
    }

    public int getTotal_sold_num() {
        return total_sold_num;
    }

    public int getTotal_transfer_in() {
        return total_transfer_in;
    }

    public int getTotal_transfer_out() {
        return total_transfer_out;
    }

    /**
     * Returns the stored list reference, so changes made by the caller show up in this bean.
     */
    public List<SkuListBean> getSku_list() {
        return sku_list;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_entry_num(int total_entry_num) {
        this.total_entry_num = total_entry_num;
    }

    public void setTotal_left_num(int total_left_num) {
        this.total_left_num = total_left_num;
    }

    public void setTotal_sold_num(int total_sold_num) {
        this.total_sold_num = total_sold_num;
    }

    public void setTotal_transfer_in(int total_transfer_in) {
        this.total_transfer_in = total_transfer_in;
    }

    public void setTotal_transfer_out(int total_transfer_out) {
        this.total_transfer_out = total_transfer_out;
    }

    public void setSku_list(List<SkuListBean> sku_list) {
        this.sku_list = sku_list;
    }

    /**
     * Pairs a spec description with the warehouse rows for that SKU. It holds no SKU id field,
     * only spec_info, to tell entries apart.
     */
    public static class SkuListBean {

        private String spec_info;
        private List<WarehouseListBean> warehouse_list;

        public String getSpec_info() {
            return spec_info;
        }

        public List<WarehouseListBean> getWarehouse_list() {
            return warehouse_list;
        }

        public void setSpec_info(String spec_info) {
            this.spec_info = spec_info;
        }

        public void setWarehouse_list(List<WarehouseListBean> warehouse_list) {
            this.warehouse_list = warehouse_list;
        }

        /**
         * Per-warehouse counts labelled by warehouse_code. Nothing enforces unique codes within
         * one list, so a repeated code appears as a separate row.
         */
        public static class WarehouseListBean {

            private int entry_num;
            /**
             * Stored as given, not computed from the entry, sold and transfer counts. All five
             * counts read 0 when unset.
             */
            private int left_num;
            private int sold_num;
            private int transfer_in;
            private int transfer_out;
            private String warehouse_code;

            public int getEntry_num() {
                return entry_num;
            }

            public int getLeft_num() {
                return left_num;
            }

            public int getSold_num() {
                return sold_num;
            }

            public int getTransfer_in() {
                return transfer_in;
            }

            public int getTransfer_out() {
                return transfer_out;
            }

            public String getWarehouse_code() {
                return warehouse_code;
            }

            public void setEntry_num(int entry_num) {
                this.entry_num = entry_num;
            }

            public void setLeft_num(int left_num) {
                this.left_num = left_num;
            }

            public void setSold_num(int sold_num) {
                this.sold_num = sold_num;
            }

            public void setTransfer_in(int transfer_in) {
                this.transfer_in = transfer_in;
            }

            public void setTransfer_out(int transfer_out) {
                this.transfer_out = transfer_out;
            }

            public void setWarehouse_code(String warehouse_code) {
                this.warehouse_code = warehouse_code;
            }
        }
    }
}
