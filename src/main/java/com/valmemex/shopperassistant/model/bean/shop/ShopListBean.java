/*
 * Reads a list of shops, each with its id, name, logo, status, seller type, application id,
 * failure reason and a workground string. The SerializedName annotations map snake_case JSON keys
 * onto camelCase fields, and hasPermissions answers whether one key appears in workground.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.List;

public class ShopListBean {


    /**
     * Read from and written as shop_list even though the Java field is named list.
     */
    @SerializedName("shop_list")
    private List<ShopBean> list;

    public List<ShopBean> getList() {
        return list;
    }

    public void setList(List<ShopBean> list) {
        this.list = list;
    }

    public static class ShopBean {

        /**
         * Boxed Integers, so a missing key leaves null rather than 0; unboxing one into an int
         * then throws NullPointerException.
         */
        @SerializedName("enterapply_id")
        private Integer enterapplyId;
        @SerializedName("fail_reason")
        private String failReason;
        @SerializedName("seller_type")
        private Integer sellerType;
        @SerializedName("shop_id")
        private Integer shopId;
        @SerializedName("shop_logo")
        private String shopLogo;
        @SerializedName("shop_name")
        private String shopName;
        @SerializedName("shop_status")
        private String shopStatus;
        /**
         * No annotation, so it maps to the key workground as spelled.
         */
        private String workground;

        public Integer getEnterapplyId() {
            return enterapplyId;
        }

        public String getFailReason() {
            return failReason;
        }

        public Integer getSellerType() {
            return sellerType;
        }

        public Integer getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopStatus() {
            return shopStatus;
        }

        public String getWorkground() {
            return workground;
        }

        public void setEnterapplyId(Integer enterapplyId) {
            this.enterapplyId = enterapplyId;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public void setSellerType(Integer sellerType) {
            this.sellerType = sellerType;
        }

        public void setShopId(Integer shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopStatus(String shopStatus) {
            this.shopStatus = shopStatus;
        }

        public void setWorkground(String workground) {
            this.workground = workground;
        }

        // workground holds a comma-separated list of permission keys
        public boolean hasPermissions(String right) {
            // Stays false unless a match is found below.
            boolean hasPermissions = false;
            // Splits only when ObjectUtils reports workground non-empty; otherwise the method
            // returns false without touching it.
            if (ObjectUtils.isNotEmpty(workground)) {
                // Splits on bare commas with no trimming, so entries must match exactly: for
                // "goods,order" and right "order", index becomes 1 and the result is true, but
                // "goods, order" gives " order" and false. Trailing empty pieces are dropped by
                // split.
                String[] strings = workground.split(",");
                int index = -1;
                for (int i = 0; i < strings.length; i++) {
                    // Calls equals on right, so a null right throws NullPointerException once
                    // workground is non-empty; matching is case-sensitive.
                    if (right.equals(strings[i])) {
                        index = i;
                        break;
                    }
                }
                // Any found position counts, including 0 for the first entry.
                hasPermissions = index != -1;
            }
            return hasPermissions;
        }
    }
}
