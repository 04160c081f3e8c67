/*
 * Holds a category tree read by Gson. The root list accepts the key "categorys" or "category", and
 * each Category's child list accepts "lv2" or "lv3", so one class covers every depth. When written
 * back out, Gson uses the first name of each pair.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分类节点Bean
 *
 */

public class CommodityCategory {

    @SerializedName(value = "categorys", alternate = "category")
    List<Category> categorys;

    public List<Category> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<Category> categorys) {
        this.categorys = categorys;
    }

    /**
     * Serializable without an explicit serialVersionUID, so the JVM computes one from the class
     * shape. Adding or changing members makes previously serialized nodes fail to load.
     */
    public static class Category implements Serializable {

        /**
         * child_count and is_leaf are separate fields, and nothing here keeps them in step with
         * this list. The list is null when neither key was present.
         */
        @SerializedName(value = "lv2", alternate = "lv3")
        private List<Category> child;//子节点

        private String cat_name;//分类名称
        private String cat_logo;//分类标识
        private String cat_path;
        private int cat_id;
        private int child_count;
        private int parent_id;//父节点
        private int order_sort;
        private int is_leaf;//是否叶子节点，1为叶子节点，0为非叶子节点
        private String level;

        public Category() {
        }

        /**
         * Builds a node with only a name; cat_id stays 0, child stays null and every other field
         * keeps its default.
         */
        public Category(String cat_name) {
            this.cat_name = cat_name;
        }

        public Category(String cat_name, int cat_id) {
            this.cat_name = cat_name;
            this.cat_id = cat_id;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_logo() {
            return cat_logo;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCat_path() {
            return cat_path;
        }

        public List<Category> getChild() {
            return child;
        }

        public int getChild_count() {
            return child_count;
        }

        public int getIs_leaf() {
            return is_leaf;
        }

        public String getLevel() {
            return level;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setCat_logo(String cat_logo) {
            this.cat_logo = cat_logo;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public void setCat_path(String cat_path) {
            this.cat_path = cat_path;
        }

        public void setChild(List<Category> child) {
            this.child = child;
        }

        public void setChild_count(int child_count) {
            this.child_count = child_count;
        }

        public void setIs_leaf(int is_leaf) {
            this.is_leaf = is_leaf;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        /**
         * Returns the name alone, so anything that prints the object through toString shows the
         * category name. A node built without a name yields null.
         */
        @Override
        public String toString() {
            return cat_name;
        }
    }

}
