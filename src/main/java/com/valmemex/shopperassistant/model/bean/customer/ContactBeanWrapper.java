/*
 * Pairs a ContactBean with a tag string. PinyinComparator orders lists of these by tag alone and
 * calls equals on it, so every wrapper in a sorted list needs a non-null tag.
 */
package com.valmemex.shopperassistant.model.bean.customer;

public class ContactBeanWrapper {
    private String tag;
    private ContactBean contactBean;

    public ContactBeanWrapper() {
    }

    public ContactBeanWrapper(String tag, ContactBean contactBean) {
        this.tag = tag;
        this.contactBean = contactBean;
    }

    public ContactBean getContactBean() {
        return contactBean;
    }

    public String getTag() {
        return tag;
    }

    public void setContactBean(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
