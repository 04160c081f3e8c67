/*
 * Pair of a company name and a code. toString gives only the name.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

import java.io.Serializable;

/** 快递公司 */
public class Express implements Serializable {
    private String name;
    private String code;

    public Express() {
    }

    public Express(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Adapters that show toString display the company name, not the code.
     */
    @Override
    public String toString() {
        return name;
    }

}
