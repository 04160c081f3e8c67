/*
 * Holds one SKU: market, selling and purchase prices, store, SKU id and code, and a spec
 * description. Prices and store are Strings, so this class does no numeric parsing or checking.
 * The spec part stores value and value id as plain strings, while two nested types read objects
 * keyed "1" and "2" into first and second values.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

public class SkuPostBean {


    /**
     * Prices are text exactly as set; formatting and rounding belong to whoever fills them.
     */
    private String mkt_price;
    private String price;
    private String purchase_price;
    /**
     * Gson reads and writes this under the key bn, not sku_code, so JSON built from this class
     * carries bn.
     */
    @SerializedName("bn")
    private String sku_code;
    /**
     * The SKU id is a String, so compare it with equals, not ==.
     */
    private String sku_id;
    /**
     * A single spec description object, not a list; it may be null when never set.
     */
    private SpecDescBean spec_desc;
    private String store;

    public String getMkt_price() {
        return mkt_price;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public String getSku_code() {
        return sku_code;
    }

    public String getSku_id() {
        return sku_id;
    }

    public SpecDescBean getSpec_desc() {
        return spec_desc;
    }

    public String getStore() {
        return store;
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

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSpec_desc(SpecDescBean spec_desc) {
        this.spec_desc = spec_desc;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public static class SpecDescBean {

        private String spec_value;
        private String spec_value_id;

        public String getSpec_value() {
            return spec_value;
        }

        public String getSpec_value_id() {
            return spec_value_id;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public void setSpec_value_id(String spec_value_id) {
            this.spec_value_id = spec_value_id;
        }

        /**
         * Maps the JSON keys "1" and "2" to firstValue and secondValue; Gson ignores any other
         * keys in that object, so a third entry is dropped.
         */
        public static class SpecValueIdBean {

            @SerializedName("1")
            private String firstValue;
            @SerializedName("2")
            private String secondValue;

            public String getFirstValue() {
                return firstValue;
            }

            public String getSecondValue() {
                return secondValue;
            }

            public void setFirstValue(String firstValue) {
                this.firstValue = firstValue;
            }

            public void setSecondValue(String secondValue) {
                this.secondValue = secondValue;
            }
        }

        /**
         * Same two-key shape as SpecValueIdBean, but a separate type, so changes to one do not
         * carry over.
         */
        public static class SpecValueBean {

            @SerializedName("1")
            private String firstValue;
            @SerializedName("2")
            private String secondValue;

            public String getFirstValue() {
                return firstValue;
            }

            public String getSecondValue() {
                return secondValue;
            }

            public void setFirstValue(String firstValue) {
                this.firstValue = firstValue;
            }

            public void setSecondValue(String secondValue) {
                this.secondValue = secondValue;
            }
        }
    }
}
