/*
 * Pairs a CustomerResult.Customer with a tag string. PinyinComparator accepts only
 * ContactBeanWrapper, so lists of these need their own ordering by tag.
 */
package com.valmemex.shopperassistant.model.bean.customer;

public class WrapperCustomer {

    private String tag;
    private CustomerResult.Customer customer;

    public WrapperCustomer() {
    }

    public WrapperCustomer(String tag, CustomerResult.Customer customer) {
        this.tag = tag;
        this.customer = customer;
    }

    public CustomerResult.Customer getCustomer() {
        return customer;
    }

    public String getTag() {
        return tag;
    }

    public void setCustomer(CustomerResult.Customer customer) {
        this.customer = customer;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
