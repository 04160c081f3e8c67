/*
 * Wraps a list of warehouses, each with an id, a type and a code. The string form of a warehouse
 * is its code alone, which lets list or spinner adapters show it directly.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

/**
 * 类描述:仓库列表结果
 */

public class WareHouseResultBean {

    private List<WareHouseBean> list;

    public List<WareHouseBean> getList() {
        return list;
    }

    public void setList(List<WareHouseBean> list) {
        this.list = list;
    }

    public static class WareHouseBean {

        private String warehouse_id;
        private String warehouse_type;
        private String warehouse_code;

        /**
         * Sets only the code, so the id and type stay null; this suits entries built locally
         * rather than parsed.
         */
        public WareHouseBean(String warehouse_code) {
            this.warehouse_code = warehouse_code;
        }

        /**
         * Declaring the one-argument constructor removes the implicit no-argument one, so this
         * restores it for code that creates an empty bean and fills it through setters.
         */
        public WareHouseBean() {
        }

        public String getWarehouse_code() {
            return warehouse_code;
        }

        public String getWarehouse_id() {
            return warehouse_id;
        }

        public String getWarehouse_type() {
            return warehouse_type;
        }

        public void setWarehouse_code(String warehouse_code) {
            this.warehouse_code = warehouse_code;
        }

        public void setWarehouse_id(String warehouse_id) {
            this.warehouse_id = warehouse_id;
        }

        public void setWarehouse_type(String warehouse_type) {
            this.warehouse_type = warehouse_type;
        }

        @Override
        public String toString() {
            // An Android ArrayAdapter displays items through toString, so a warehouse shows as its
            // code, and an unset code returns null.
            return warehouse_code;
        }
    }
}
