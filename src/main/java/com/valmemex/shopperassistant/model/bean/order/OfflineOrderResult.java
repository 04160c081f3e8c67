/*
 * Gson target whose JSON "list" array is parsed into OfflineOrderBean items.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.util.List;

/** 线下订单列表 */
public class OfflineOrderResult {
    private List<OfflineOrderBean> list;

}
