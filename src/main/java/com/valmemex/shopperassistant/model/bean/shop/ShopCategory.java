/*
 * Models a shop's category tree: a top-level list of Category nodes, each holding a children list
 * of the same type, so the hierarchy can be any depth. Besides the stored fields, each node
 * carries a selected flag that starts false and changes only through setSelected.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.io.Serializable;
import java.util.List;

public class ShopCategory {

    /**
     * Package-private, so classes in this package can read or replace the list directly without
     * going through the setter.
     */
    List<Category> category;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(
            List<Category> category) {
        this.category = category;
    }

    /**
     * A non-static inner class, so each Category instance is tied to an enclosing ShopCategory,
     * and code outside must create it through one (outer.new Category()).
     */
    public class Category implements Serializable {


        /**
         * Fixed stream version for Java serialization; changing it makes previously serialized
         * Category data fail to deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = 4477205571592116269L;

        private int cat_id;
        private String cat_name;
        private String cat_path;
        /**
         * Children of this node; nothing here guarantees a non-null list, so recursive walks over
         * the tree need a null check at each level.
         */
        private List<Category> children;
        /**
         * disabled and is_leaf are held as ints rather than booleans, so callers compare them
         * against numbers.
         */
        private int disabled;
        private int is_leaf;
        private String level;
        private int modified_time;
        private int order_sort;
        private int parent_id;
        private int shop_id;
        /**
         * Keeps selection on the node itself; since children share the type, a node at any depth
         * can be marked.
         */
        private boolean selected = false;

        public int getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCat_path() {
            return cat_path;
        }

        public List<Category> getChildren() {
            return children;
        }

        public int getDisabled() {
            return disabled;
        }

        public int getIs_leaf() {
            return is_leaf;
        }

        public String getLevel() {
            return level;
        }

        public int getModified_time() {
            return modified_time;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public int getParent_id() {
            return parent_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public void setCat_path(String cat_path) {
            this.cat_path = cat_path;
        }

        public void setChildren(List<Category> children) {
            this.children = children;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public void setIs_leaf(int is_leaf) {
            this.is_leaf = is_leaf;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }
    }
}
