/*
 * Wraps a list of Commodity objects; the constructor stores the given list reference and the
 * getter returns it.
 */
package com.valmemex.shopperassistant.ui.order.model;

import com.valmemex.shopperassistant.model.bean.order.Commodity;

import java.util.List;

public class CommodityList {
    private List<Commodity> commodities;
    public CommodityList(List<Commodity> commodities){
        this.commodities = commodities;
    }

    public List<Commodity> getCommodities() {
        return commodities;
    }
}
