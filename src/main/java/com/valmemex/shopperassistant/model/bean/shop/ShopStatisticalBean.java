/*
 * Holds shop statistics: alreadyfee and new_trade as text, regcount and wlcount as int counts,
 * with only getters and setters.
 */
package com.valmemex.shopperassistant.model.bean.shop;

public class ShopStatisticalBean {


    /**
     * Kept as Strings, so any numeric parsing of these two happens in the caller.
     */
    private String alreadyfee;
    private String new_trade;
    private int regcount;
    private int wlcount;

    public String getAlreadyfee() {
        return alreadyfee;
    }

    public String getNew_trade() {
        return new_trade;
    }

    public int getRegcount() {
        return regcount;
    }

    public int getWlcount() {
        return wlcount;
    }

    public void setAlreadyfee(String alreadyfee) {
        this.alreadyfee = alreadyfee;
    }

    public void setNew_trade(String new_trade) {
        this.new_trade = new_trade;
    }

    public void setRegcount(int regcount) {
        this.regcount = regcount;
    }

    public void setWlcount(int wlcount) {
        this.wlcount = wlcount;
    }
}
