/*
 * Wraps one page of products together with the overall item count and page count. The list is null
 * until it is set, and both counts read 0.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

/**
 * 描述：直通车商品列表
 */

public class ThroughTrainResult {

    private List<ThroughTrain> car_list;
    private int total;
    /**
     * Spelled in camelCase, unlike car_list, so the incoming key must match exactly this casing.
     */
    private int totalPage;

    public List<ThroughTrain> getCar_list() {
        return car_list;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCar_list(List<ThroughTrain> car_list) {
        this.car_list = car_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
