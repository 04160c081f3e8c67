/*
 * Gson target for a category tree. Each CategoryBean holds its children in its own list field of
 * the same type, so the depth is however far the JSON nests. selected is set locally, never from a
 * parsed key, unless the JSON has one.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.io.Serializable;
import java.util.List;

/** 商品分类列表 */
public class CategoryBeanResult {
    private List<CategoryBean> list;

    public List<CategoryBean> getList() {
        return list;
    }

    public static class CategoryBean implements Serializable {
        private int cat_id;
        private String cat_name;
        private List<CategoryBean> list;
        /**
         * Defaults to false. setSelected marks the chosen category.
         */
        private boolean selected;

        public CategoryBean() {
        }

        /**
         * Builds an entry from a name alone, so cat_id stays 0 and list stays null.
         */
        public CategoryBean(String cat_name) {
            this.cat_name = cat_name;
        }

        public CategoryBean(String cat_name, int cat_id) {
            this.cat_name = cat_name;
            this.cat_id = cat_id;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public List<CategoryBean> getList() {
            return list;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
