/*
 * Holds two integer values, hk and ysp, that Gson fills from JSON keys of the same names. Each one
 * is 0 when its key is missing.
 */
package com.valmemex.shopperassistant.model.bean.center;

public class WalletBalanceBean {


    /**
     * hk : 0
     * ysp : 0
     */

    private int hk;
    private int ysp;

    public int getHk() {
        return hk;
    }

    public int getYsp() {
        return ysp;
    }

    public void setHk(int hk) {
        this.hk = hk;
    }

    public void setYsp(int ysp) {
        this.ysp = ysp;
    }
}
