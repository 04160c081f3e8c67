/*
 * A search reply holding a list of order summaries, each with created time, flag, receiver name
 * and mobile, status, tid, total and waybill number. created_time is a long here, unlike the int
 * times in OrderInfoBean, and total_fee stays a String.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

import java.util.List;

public class SearchOrderResult {

    /**
     * Null, not empty, when the JSON has no "list" key; an empty JSON array gives an empty list.
     */
    private List<SearchOrderBean> list;

    public List<SearchOrderBean> getList() {
        return list;
    }

    public void setList(List<SearchOrderBean> list) {
        this.list = list;
    }

    public static class SearchOrderBean {

        private long created_time;
        private String flag;
        private String receiver_mobile;
        private String receiver_name;
        private String status;
        private String tid;
        private String total_fee;
        private String wayBillNo;

        public long getCreated_time() {
            return created_time;
        }

        public String getFlag() {
            return flag;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTid() {
            return tid;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getWayBillNo() {
            return wayBillNo;
        }

        public void setCreated_time(long created_time) {
            this.created_time = created_time;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public void setWayBillNo(String wayBillNo) {
            this.wayBillNo = wayBillNo;
        }
    }
}
