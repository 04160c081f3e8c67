/*
 * A fixed reply body: field initializers set errorcode to 10000 and a preset message, and data
 * stays null.
 */
package com.valmemex.shopperassistant.model.bean.common;

public class NoArrowPostBean {
    private int errorcode = 10000;
    private String msg = "体验模式不可新增、修改";
    private Object data;
}
