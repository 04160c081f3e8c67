/*
 * Holds six int counters in matching pairs: each suffix appears once with a this_ prefix and once
 * with a last_ prefix. They are read and written through plain accessors with no logic.
 */
package com.valmemex.shopperassistant.model.bean.shop;

public class LogisticsShipBean {
    private int this_x;
    private int this_d;
    /**
     * Stored as given. Nothing computes this_all or last_all from the other fields with the same
     * prefix, and every unset counter reads as 0.
     */
    private int this_all;
    private int last_x;
    private int last_d;
    private int last_all;

    public int getThis_x() {
        return this_x;
    }

    public void setThis_x(int this_x) {
        this.this_x = this_x;
    }

    public int getThis_d() {
        return this_d;
    }

    public void setThis_d(int this_d) {
        this.this_d = this_d;
    }

    public int getThis_all() {
        return this_all;
    }

    public void setThis_all(int this_all) {
        this.this_all = this_all;
    }

    public int getLast_x() {
        return last_x;
    }

    public void setLast_x(int last_x) {
        this.last_x = last_x;
    }

    public int getLast_d() {
        return last_d;
    }

    public void setLast_d(int last_d) {
        this.last_d = last_d;
    }

    public int getLast_all() {
        return last_all;
    }

    public void setLast_all(int last_all) {
        this.last_all = last_all;
    }
}
