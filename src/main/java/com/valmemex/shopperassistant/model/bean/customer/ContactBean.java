/*
 * Mutable contact with a name, a phone and a check flag that a selection list can toggle.
 * Serializable, so it can travel in a Bundle.
 */
package com.valmemex.shopperassistant.model.bean.customer;

import java.io.Serializable;

/** 通讯录联系人 */
public class ContactBean implements Serializable {
    private String name;
    private String phone;
    /**
     * false until setCheck is called.
     */
    private boolean check;

    public ContactBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
