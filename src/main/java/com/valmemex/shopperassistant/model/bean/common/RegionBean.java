/*
 * A node of a region tree read from JSON, where "name" fills value, "code" fills code and "sub"
 * fills a nested list of the same type. One parse therefore builds the whole hierarchy to any
 * depth. Through IPickerViewData, the picker shows value as the row text.
 */
package com.valmemex.shopperassistant.model.bean.common;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionBean implements IPickerViewData, Serializable {

    @SerializedName("name")
    private String value;
    private String code;
    /**
     * Null on leaf nodes whose JSON has no "sub" key, so a walk down the tree must stop on null as
     * well as on an empty list.
     */
    @SerializedName("sub")
    private List<RegionBean> children;


    public List<RegionBean> getChildren() {
        return children;
    }

    public void setChildren(List<RegionBean> children) {
        this.children = children;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
