/*
 * A group name paired with a selection flag that starts false and changes only through setCheck.
 */
package com.valmemex.shopperassistant.model.bean.customer;

public class DefaultGroupName {

    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setName(String name) {
        this.name = name;
    }
}
