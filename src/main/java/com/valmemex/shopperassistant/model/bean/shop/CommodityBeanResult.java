/*
 * Models a commodity list response: Gson fills the outer holder's list from the JSON key "list"
 * and turns each element into a CommodityBean. That bean mirrors one item record field by field,
 * mostly under keys equal to the field names. Only the nested bean is Serializable, so single
 * items can go through Java serialization while the holder cannot. Nothing here validates values:
 * prices, stock and weight stay as text, and int fields whose keys are missing stay 0.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 *
 */

public class CommodityBeanResult {

    /**
     * Null when the input has no "list" key. The getter hands back this same list, so a caller's
     * edits change the bean.
     */
    @SerializedName("list")
    private List<CommodityBean> commodityBeenList;

    public List<CommodityBean> getCommodityBeenList() {
        return commodityBeenList;
    }

    public void setCommodityBeenList(List<CommodityBean> commodityBeenList) {
        this.commodityBeenList = commodityBeenList;
    }

    /**
     * One item record. Every instance field has one getter and one setter, and no method relates
     * fields to each other, so any consistency between fields must be kept by callers.
     */
    public static class CommodityBean implements Serializable {

        /**
         * Fixed stream version, so instances serialized before fields were added still
         * deserialize. Changing this number makes previously written objects fail to load as this
         * class.
         */
        private static final long serialVersionUID = 1219101537897576188L;

        private String bn;
        private int cat_id;
        private int dlytmpl_id;
        private int store;
        /**
         * The price comes from the key "rangeprice", not "price", and is kept as a String holding
         * whatever text arrives. Parse it before doing any arithmetic, and allow for null.
         */
        @SerializedName("rangeprice")
        private String price;
        private String mkt_price;
        private String approve_status;
        /**
         * Typed as Object, so Gson stores whatever JSON shape arrives: a String, a Double for any
         * number, a List or map for arrays and objects, or null. Callers must check the runtime
         * type before casting. The same holds for props_name, outer_id, created_time and style_id.
         */
        private Object barcode;
        private int shop_id;
        private String title;
        /**
         * Filled from the key "sold_quantity", not "amountnum". Serializing back with Gson also
         * writes "sold_quantity".
         */
        @SerializedName("sold_quantity")
        private int amountnum;
        private String use_platform;
        private Object props_name;
        private int show_mkt_price;
        /**
         * Flags such as is_virtual, is_offline, is_selfshop, has_discount and show_mkt_price are
         * ints, not booleans. Gson therefore accepts JSON numbers for them, and a JSON true or
         * false here fails to parse.
         */
        private int is_virtual;
        private String cost_price;
        private int is_offline;
        private int nospec;
        /**
         * An int, so a JSON value above 2147483647 or with a fraction makes Gson throw instead of
         * storing a truncated number.
         */
        private int modified_time;
        private int has_discount;
        private int order_sort;
        private int violation;
        private Object outer_id;
        private int is_selfshop;
        private String image_default_id;
        /**
         * Kept as a String, unlike the int fields. Any numeric use needs parsing plus a check for
         * null or non-numeric text.
         */
        private String sub_stock;//库存(导入商品用)
        /**
         * Unlike modified_time, which must be a JSON integer, this Object field accepts any JSON
         * type. A numeric value arrives as a Double, so 1500000000 comes back as 1.5E9 and needs
         * longValue() to recover the exact count.
         */
        private Object created_time;
        private String sub_title;
        private int is_timing;//定时上架
        private String weight;//重量(g)
        private String list_image;//图片地址
        private String share_url;//商品详情web页面
        private int disabled;
        private String params;//商品参数
        private int item_id;
        private String unit;//单位
        /**
         * Carries no annotation, so with default naming Gson reads and writes it under the key
         * "isCheck". It starts false when that key is absent.
         */
        private boolean isCheck;
        private int brand_id;//品牌id
        private String video_url;//视频链接(商品)
        private String spec_desc;
        private String voice_url;//音频链接(商品)
        private Object style_id;

        public int getAmountnum() {
            return amountnum;
        }

        public String getApprove_status() {
            return approve_status;
        }

        public Object getBarcode() {
            return barcode;
        }

        public String getBn() {
            return bn;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getCost_price() {
            return cost_price;
        }

        public Object getCreated_time() {
            return created_time;
        }

        public int getDisabled() {
            return disabled;
        }

        public int getDlytmpl_id() {
            return dlytmpl_id;
        }

        public int getHas_discount() {
            return has_discount;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public int getIs_offline() {
            return is_offline;
        }

        public int getIs_selfshop() {
            return is_selfshop;
        }

        public int getIs_timing() {
            return is_timing;
        }

        public int getIs_virtual() {
            return is_virtual;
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

        public int getModified_time() {
            return modified_time;
        }

        public int getNospec() {
            return nospec;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public Object getOuter_id() {
            return outer_id;
        }

        public String getParams() {
            return params;
        }

        public String getPrice() {
            return price;
        }

        public Object getProps_name() {
            return props_name;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getShop_id() {
            return shop_id;
        }

        public int getShow_mkt_price() {
            return show_mkt_price;
        }

        public String getSpec_desc() {
            return spec_desc;
        }

        public int getStore() {
            return store;
        }

        public Object getStyle_id() {
            return style_id;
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

        public String getUse_platform() {
            return use_platform;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getViolation() {
            return violation;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public String getWeight() {
            return weight;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setAmountnum(int amountnum) {
            this.amountnum = amountnum;
        }

        public void setApprove_status(String approve_status) {
            this.approve_status = approve_status;
        }

        public void setBarcode(Object barcode) {
            this.barcode = barcode;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        /**
         * Named for the property "check" to pair with isCheck(); it writes the isCheck field
         * directly.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setCreated_time(Object created_time) {
            this.created_time = created_time;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public void setDlytmpl_id(int dlytmpl_id) {
            this.dlytmpl_id = dlytmpl_id;
        }

        public void setHas_discount(int has_discount) {
            this.has_discount = has_discount;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public void setIs_offline(int is_offline) {
            this.is_offline = is_offline;
        }

        public void setIs_selfshop(int is_selfshop) {
            this.is_selfshop = is_selfshop;
        }

        public void setIs_timing(int is_timing) {
            this.is_timing = is_timing;
        }

        public void setIs_virtual(int is_virtual) {
            this.is_virtual = is_virtual;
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

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public void setNospec(int nospec) {
            this.nospec = nospec;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public void setOuter_id(Object outer_id) {
            this.outer_id = outer_id;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProps_name(Object props_name) {
            this.props_name = props_name;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setShow_mkt_price(int show_mkt_price) {
            this.show_mkt_price = show_mkt_price;
        }

        public void setSpec_desc(String spec_desc) {
            this.spec_desc = spec_desc;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public void setStyle_id(Object style_id) {
            this.style_id = style_id;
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

        public void setUse_platform(String use_platform) {
            this.use_platform = use_platform;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setViolation(int violation) {
            this.violation = violation;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }


        /**
         * Plain string constants. Any comparison of a status string against them should use equals
         * rather than ==, so that text read at run time matches.
         */
        public final static String ONSALE = "onsale";//已上架
        public final static String INSTOCK = "instock";//下架

    }


}
