/*
 * Gson target for a list of wallet records held under the key "list", each parsed into an
 * ExpressWalletBean. Every record field is a String matched to a JSON key of the same name, so
 * amounts and times arrive as text and callers must parse them before doing arithmetic or
 * comparing dates.
 */
package com.valmemex.shopperassistant.model.bean.center;

import java.util.List;

public class ExpressWalletResultBean {

    /**
     * No annotation, so the JSON key must be exactly "list"; if it is missing this stays null.
     */
    private List<ExpressWalletBean> list;

    /**
     * Static nested with an implicit no-arg constructor, which lets Gson create instances without
     * an outer object.
     */
    public static class ExpressWalletBean {
        /**
         * Gson reads a numeric JSON value into a String field as its text, so 12.5 arrives as
         * "12.5" and 100 as "100".
         */
        private String act_fee;
        private String add_total;
        private String consume_total;
        /**
         * Kept as raw text with no date parsing, so its format is whatever the JSON sends.
         */
        private String createtime;
        private String left;
        private String opt_type;
        private String opt_type_zh;
        private String sale_fee;
        private String top;
        private String total_fee;

        public String getAct_fee() {
            return act_fee;
        }

        public String getAdd_total() {
            return add_total;
        }

        public String getConsume_total() {
            return consume_total;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getLeft() {
            return left;
        }

        public String getOpt_type() {
            return opt_type;
        }

        public String getOpt_type_zh() {
            return opt_type_zh;
        }

        public String getSale_fee() {
            return sale_fee;
        }

        public String getTop() {
            return top;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setAct_fee(String act_fee) {
            this.act_fee = act_fee;
        }

        public void setAdd_total(String add_total) {
            this.add_total = add_total;
        }

        public void setConsume_total(String consume_total) {
            this.consume_total = consume_total;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setOpt_type(String opt_type) {
            this.opt_type = opt_type;
        }

        public void setOpt_type_zh(String opt_type_zh) {
            this.opt_type_zh = opt_type_zh;
        }

        public void setSale_fee(String sale_fee) {
            this.sale_fee = sale_fee;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }
    }

    /**
     * Returns the stored list directly, null when the response had no "list" key.
     */
    public List<ExpressWalletBean> getList() {
        return list;
    }

    public void setList(List<ExpressWalletBean> list) {
        this.list = list;
    }
}
