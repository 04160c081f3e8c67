/*
 * Wraps a list of Commodity that Gson reads from either an item_list or a list key; the list stays
 * null when neither key is present.
 */
package com.valmemex.shopperassistant.model.bean.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityResult {

    @SerializedName(value = "item_list", alternate = {"list"})
    private List<Commodity> item_list;

    public List<Commodity> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<Commodity> item_list) {
        this.item_list = item_list;
    }
}
