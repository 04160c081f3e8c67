/*
 * Request body for submitting an order, filled through setters and serialised by Gson. The field
 * names are the JSON keys. item_info holds two lists: goods are GoodItem entries, and nogoods are
 * NoGood entries, which carry a code, number and price but no item id. OfflineOrderBean reads its
 * goods back into the same ItemInfo type.
 */
package com.valmemex.shopperassistant.model.bean.order;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** 提交订单的请求体 */
public class PostOrderBean implements Serializable {
    /**
     * The amount and the ids are strings, so they go into the JSON as strings.
     */
    private String amt;
    private String shop_id;
    private String seller_id;
    private String receiver_mobile;
    private ItemInfo item_info;

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public void setItem_info(ItemInfo item_info) {
        this.item_info = item_info;
    }

    public static class ItemInfo implements Serializable {
        /**
         * JSON key goods. A list left null is omitted from the JSON by Gson's default settings.
         */
        @SerializedName("goods")
        private List<GoodItem> goodItems;
        /**
         * JSON key nogoods, with the same null handling.
         */
        @SerializedName("nogoods")
        private List<NoGood> noGoods;

        public List<GoodItem> getGoodItems() {
            return goodItems;
        }

        public void setGoodItems(List<GoodItem> goodItems) {
            this.goodItems = goodItems;
        }

        public List<NoGood> getNoGoods() {
            return noGoods;
        }

        public void setNoGoods(List<NoGood> noGoods) {
            this.noGoods = noGoods;
        }

    }

    public static class GoodItem implements Serializable {
        private String item_id;
        private String sku_id;
        private String price;
        /**
         * The count and price are strings, copied as given.
         */
        private String count;
        private String nospec;
        private String title;
        private String image_default_id;
        private String spec_info;

        public GoodItem() {
        }

        /**
         * The six-argument constructor leaves image_default_id and spec_info null. They are filled
         * only when Gson parses a response.
         */
        public GoodItem(String item_id, String sku_id, String price, String count, String nospec, String title) {
            this.item_id = item_id;
            this.sku_id = sku_id;
            this.price = price;
            this.count = count;
            this.nospec = nospec;
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public String getSpec_info() {
            return spec_info;
        }

    }

    public static class NoGood implements Serializable {
        private String code;
        private String number;
        private String price;

        public NoGood() {
        }

        /**
         * Matches NoGoodsBean's three fields, so converting an entered row means copying three
         * strings.
         */
        public NoGood(String code, String number, String price) {
            this.code = code;
            this.number = number;
            this.price = price;
        }

    }
}
