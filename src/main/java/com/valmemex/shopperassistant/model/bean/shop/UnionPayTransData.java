/*
 * Carries a payment transaction as an app name, a transaction id and a nested object with the
 * amount, app id and trade type. All values are strings, and each one stays null until it is set.
 * The nested object is reached through getTransData, which returns null if it was never set, so
 * callers must check it before reading the amount.
 */
package com.valmemex.shopperassistant.model.bean.shop;

public class UnionPayTransData {

    private String appName;
    private TransData transData;
    private String transId;

    public String getAppName() {
        return appName;
    }

    public TransData getTransData() {
        return transData;
    }

    public String getTransId() {
        return transId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTransData(TransData transData) {
        this.transData = transData;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public static class TransData {

        /**
         * The amount is held as text, so any arithmetic needs parsing, which fails on empty input.
         */
        private String amt;
        private String appId;
        private String tradeType;

        public String getAmt() {
            return amt;
        }

        public String getAppId() {
            return appId;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }
}
