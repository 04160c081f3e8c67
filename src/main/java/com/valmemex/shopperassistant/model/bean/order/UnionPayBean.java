/*
 * Gson target for a POS payment result whose resCode and resDesc sit inside a transData object.
 */
package com.valmemex.shopperassistant.model.bean.order;

/** 银联 POS 收款结果 */
public class UnionPayBean {
    /**
     * null when the JSON has no transData object.
     */
    private TransData transData;

    public TransData getTransData() {
        return transData;
    }

    public static class TransData {
        private String resCode;
        private String resDesc;

        public String getResCode() {
            return resCode;
        }

        public String getResDesc() {
            return resDesc;
        }

    }
}
