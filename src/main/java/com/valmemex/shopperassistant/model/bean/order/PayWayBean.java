/*
 * Gson target for the payment methods list. Each PayWay has a title and an index, both strings.
 */
package com.valmemex.shopperassistant.model.bean.order;

import java.io.Serializable;
import java.util.List;

/** 收款方式列表 */
public class PayWayBean {
    private List<PayWay> list;

    public List<PayWay> getList() {
        return list;
    }

    public static class PayWay implements Serializable {
        private String title;
        /**
         * The index is kept as a string. Nothing here turns it into a number.
         */
        private String index;

        public String getTitle() {
            return title;
        }

        public String getIndex() {
            return index;
        }

    }
}
