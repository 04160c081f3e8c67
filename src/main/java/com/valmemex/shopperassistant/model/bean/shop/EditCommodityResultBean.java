/*
 * Holds the payload for editing one commodity: an item with its descriptive, pricing and stock
 * fields, a list of per-SKU entries, and a shop category object. Gson fills these beans by
 * reflection. It matches each field to the JSON key of the same spelling unless @SerializedName
 * renames it, so renaming a field silently stops it from being filled. The beans do no validation
 * or conversion, and prices and several ids stay as strings. Callers read and write through plain
 * getters and setters, with no call order required.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditCommodityResultBean {

    /**
     * The item being edited. It is null when the payload has no item key, so callers must check it
     * before reading its fields.
     */
    private EditCommodityBean item;
    /**
     * Typed by the nested class of CategoryBeanResult, so parsing this key depends on that class's
     * field names.
     */
    private CategoryBeanResult.CategoryBean shop_cat;

    public EditCommodityBean getItem() {
        return item;
    }

    public CategoryBeanResult.CategoryBean getShop_cat() {
        return shop_cat;
    }

    public void setItem(EditCommodityBean item) {
        this.item = item;
    }

    public void setShop_cat(CategoryBeanResult.CategoryBean shop_cat) {
        this.shop_cat = shop_cat;
    }

    /**
     * Flat holder of one commodity's fields. The money fields (cost_price, mkt_price, price,
     * purchase_price), weight and sub_stock are strings, so a value such as "12.50" stays exactly
     * as sent. Any sum or comparison needs a parse first.
     */
    public static class EditCommodityBean {

        private String bn;
        /**
         * Int fields keep 0 when their key is absent, which reads the same as an explicit zero.
         * Gson coerces a JSON string that holds digits into the int, while non-numeric text makes
         * the whole parse fail.
         */
        private int brand_id;
        private String brand_name;
        private int cat_id;
        private String cat_name;
        private String cost_price;
        private int item_id;
        private String list_image;
        private String mkt_price;
        private int nospec;
        private String pc_desc;
        private String price;
        private String purchase_price;
        /**
         * Kept as a string, unlike the int ids around it, so nothing checks that it is numeric.
         */
        private String shop_cat_id;
        private int shop_id;
        private int show_mkt_price;
        private String spec_desc;
        private int store;
        private String sub_stock;
        private String sub_title;
        private String title;
        private String unit;
        private String video_url;
        private String voice_url;
        private String weight;
        /**
         * One entry per SKU. It is null when the key is absent and empty when the payload sends an
         * empty array, so loops over it must handle both.
         */
        private List<SkuBean> sku;

        public String getBn() {
            return bn;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCost_price() {
            return cost_price;
        }

        public int getItem_id() {
            return item_id;
        }

        public String getList_image() {
            return list_image;
        }

        public String getMkt_price() {
            return mkt_price;
        }

        public int getNospec() {
            return nospec;
        }

        public String getPc_desc() {
            return pc_desc;
        }

        public String getPrice() {
            return price;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getShop_cat_id() {
            return shop_cat_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public int getShow_mkt_price() {
            return show_mkt_price;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it change this bean.
         */
        public List<SkuBean> getSku() {
            return sku;
        }

        public String getSpec_desc() {
            return spec_desc;
        }

        public int getStore() {
            return store;
        }

        public String getSub_stock() {
            return sub_stock;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public String getWeight() {
            return weight;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setList_image(String list_image) {
            this.list_image = list_image;
        }

        public void setMkt_price(String mkt_price) {
            this.mkt_price = mkt_price;
        }

        public void setNospec(int nospec) {
            this.nospec = nospec;
        }

        public void setPc_desc(String pc_desc) {
            this.pc_desc = pc_desc;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setShop_cat_id(String shop_cat_id) {
            this.shop_cat_id = shop_cat_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setShow_mkt_price(int show_mkt_price) {
            this.show_mkt_price = show_mkt_price;
        }

        /**
         * Stores the given reference without copying it, so later edits to that list show up here.
         */
        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

       public void setSpec_desc(String spec_desc) {
            this.spec_desc = spec_desc;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public void setSub_stock(String sub_stock) {
            this.sub_stock = sub_stock;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * One sellable variant of the item. Its item_id ties it back to an EditCommodityBean, but
     * nothing here checks that the two match.
     */
    public static class SkuBean {

        private int item_id;
        private String mkt_price;
        private String price;
        private String purchase_price;
        /**
         * The JSON key bn is read into and written from sku_code. The accessors use the sku_code
         * name, so this class has no bn accessor.
         */
        @SerializedName("bn")
        private String sku_code;
        private int sku_id;
        private String spec_info;
        private String spec_key;
        /**
         * Plain int, so a missing key leaves 0, the same as a real zero count.
         */
        private int store;
        private String title;

        public int getItem_id() {
            return item_id;
        }

        public String getMkt_price() {
            return mkt_price;
        }

        public String getPrice() {
            return price;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        /**
         * Returns whatever arrived under the JSON key bn.
         */
        public String getSku_code() {
            return sku_code;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getSpec_info() {
            return spec_info;
        }

        public String getSpec_key() {
            return spec_key;
        }

        public int getStore() {
            return store;
        }

        public String getTitle() {
            return title;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setMkt_price(String mkt_price) {
            this.mkt_price = mkt_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setSpec_info(String spec_info) {
            this.spec_info = spec_info;
        }

        public void setSpec_key(String spec_key) {
            this.spec_key = spec_key;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
