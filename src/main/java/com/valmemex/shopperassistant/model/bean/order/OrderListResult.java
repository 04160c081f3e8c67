/*
 * Gson wrapper exposing the JSON "list" array as OrderResultBean items.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.util.List;

/** 订单列表 */
public class OrderListResult {
    private List<OrderResultBean> list;

    public List<OrderResultBean> getList() {
        return list;
    }

}
