/*
 * Holds six int counters paired by suffix under this_ and last_ prefixes, with plain getters and
 * setters and no computation.
 */
package com.valmemex.shopperassistant.model.bean.shop;

public class LogisticsStateBean {
    /**
     * Every field defaults to 0, so an unset counter cannot be told from a real zero. Nothing here
     * compares or combines the this_ and last_ values.
     */
    private int this_d;
    private int this_f;
    private int this_z;
    private int last_d;
    private int last_f;
    private int last_z;

    public int getThis_d() {
        return this_d;
    }

    public void setThis_d(int this_d) {
        this.this_d = this_d;
    }

    public int getThis_f() {
        return this_f;
    }

    public void setThis_f(int this_f) {
        this.this_f = this_f;
    }

    public int getThis_z() {
        return this_z;
    }

    public void setThis_z(int this_z) {
        this.this_z = this_z;
    }

    public int getLast_d() {
        return last_d;
    }

    public void setLast_d(int last_d) {
        this.last_d = last_d;
    }

    public int getLast_f() {
        return last_f;
    }

    public void setLast_f(int last_f) {
        this.last_f = last_f;
    }

    public int getLast_z() {
        return last_z;
    }

    public void setLast_z(int last_z) {
        this.last_z = last_z;
    }
}
