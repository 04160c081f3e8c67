/*
 * Gson target for a performance summary: a seller count, a shop total, shop details and one entry
 * per seller. Fields are matched to JSON keys by name, except the seller list, which accepts two
 * key spellings. The javadoc samples show numbers for fields declared as String; Gson turns those
 * into their text, so callers parse them back when they need numbers. Missing int fields read as 0
 * and missing objects or lists as null.
 */
package com.valmemex.shopperassistant.model.bean.center;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerPerformance {


    /**
     * seller_count : 1
     * sellers_info : [{"user_num":129,"fee":2000000,"months":31,"count":3,"commission":0,"seller_id":6,"name":"测试6","payment":6000000}]
     * shop_fee : 2000000
     * shop_info : {"mername":"","shop_name":"","shop_no":""}
     */

    private int seller_count;
    /**
     * Sample value 2000000 is read into this String as "2000000".
     */
    private String shop_fee;
    private ShopInfoBean shop_info;
    /**
     * Gson fills this list from either "sellers_info" or "seller_info", so both response shapes
     * parse; with neither key present it stays null.
     */
    @SerializedName(value = "sellers_info", alternate = "seller_info")
    private List<SellersInfoBean> sellers_info;


    public int getSeller_count() {
        return seller_count;
    }

    /**
     * Returns the stored list itself, so callers that sort or filter it change this object.
     */
    public List<SellersInfoBean> getSellers_info() {
        return sellers_info;
    }

    public String getShop_fee() {
        return shop_fee;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setSeller_count(int seller_count) {
        this.seller_count = seller_count;
    }

    public void setSellers_info(List<SellersInfoBean> sellers_info) {
        this.sellers_info = sellers_info;
    }

    public void setShop_fee(String shop_fee) {
        this.shop_fee = shop_fee;
    }

    public void setShop_info(ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    /**
     * One seller's figures. The int fields reject non-integer JSON such as 0.5 with a parse error,
     * while the String fields accept any number as text.
     */
    public static class SellersInfoBean {
        /**
         * user_num : 129
         * fee : 2000000
         * months : 31
         * count : 3
         * commission : 0
         * seller_id : 6
         * name : 测试6
         * payment : 6000000
         */

        private int commission;
        /**
         * With the sample count 3 and payment 6000000, each field keeps its own value here;
         * nothing in this class derives one from the other.
         */
        private int count;
        private String fee;
        /**
         * Declared String although the sample shows 31, so the value arrives as "31".
         */
        private String months;
        private String name;
        private String payment;
        private int seller_id;
        /**
         * Missing user_num reads as 0, the same value a real zero would give.
         */
        private int user_num;

        public int getCommission() {
            return commission;
        }

        public int getCount() {
            return count;
        }

        public String getFee() {
            return fee;
        }

        public String getMonths() {
            return months;
        }

        public String getName() {
            return name;
        }

        public String getPayment() {
            return payment;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public int getUser_num() {
            return user_num;
        }

        public void setCommission(int commission) {
            this.commission = commission;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public void setUser_num(int user_num) {
            this.user_num = user_num;
        }
    }

    /**
     * Shop details; the sample's empty strings stay "" after parsing, while absent keys leave
     * fields null.
     */
    public static class ShopInfoBean {
        /**
         * mername : 商户名称
         * shop_name : 店铺名称
         * shop_no : 店铺编号
         */

        private String mername;
        private String shop_name;
        private String shop_no;

        public String getMername() {
            return mername;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_no() {
            return shop_no;
        }

        public void setMername(String mername) {
            this.mername = mername;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setShop_no(String shop_no) {
            this.shop_no = shop_no;
        }
    }
}
