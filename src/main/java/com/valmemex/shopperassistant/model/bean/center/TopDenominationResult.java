/*
 * Gson target for a list of top-up denominations that the response holds under the key "data".
 * Each entry has an integer money amount, a percent and a sale price kept as text, plus a
 * selection flag that starts false.
 */
package com.valmemex.shopperassistant.model.bean.center;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 充值面额列表
 */

public class TopDenominationResult {

    /**
     * Package-private and mapped from "data"; a missing key leaves it null.
     */
    @SerializedName("data")
    List<TopDenomination> list;

    /**
     * 面额
     */
    public class TopDenomination {
        /**
         * 充值金额
         */
        private int money;
        /**
         * 提成比例
         */
        private String percent;
        /**
         * 售价
         */
        private String sale;

        /**
         * 是否被选中
         */
        private boolean isSelected;

        public int getMoney() {
            return money;
        }

        public String getPercent() {
            return percent;
        }

        public String getSale() {
            return sale;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Returns the stored list directly without copying.
     */
    public List<TopDenomination> getList() {
        return list;
    }

    public void setList(List<TopDenomination> list) {
        this.list = list;
    }
}
