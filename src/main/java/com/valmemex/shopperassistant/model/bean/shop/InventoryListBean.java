/*
 * Wraps a list of per-item stock summaries. Each summary holds an image id, an item id, a title
 * and five int totals for entries, remaining, sold, and transfers in and out. It carries the same
 * item-level fields as InventoryInfoBean but no per-SKU or per-warehouse breakdown, and it does no
 * computation.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

public class InventoryListBean {

    /**
     * Null when unset, so callers must handle both null and an empty list.
     */
    private List<GoodsItem> list;

    public List<GoodsItem> getList() {
        return list;
    }

    public void setList(List<GoodsItem> list) {
        this.list = list;
    }

    /**
     * Unset int totals read as 0. The getters return fields as stored, so total_left_num is never
     * recomputed from the other counts.
     */
    public static class GoodsItem {

        private String image_default_id;
        private int item_id;
        private String title;
        private int total_entry_num;
        private int total_left_num;
        private int total_sold_num;
        private int total_transfer_in;
        private int total_transfer_out;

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
    }
}
