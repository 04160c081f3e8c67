/*
 * Holds a list of product properties, each with its metadata and a list of selectable values.
 * PropsBean carries flags and sort order as ints plus an Object-typed type field, and
 * PropValueBean adds a checked flag that can be set after loading. PropValueBean's toString
 * returns its value text, so it shows as that text wherever it is turned into a string.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

public class SkuResult {


    private List<PropsBean> props;

    public List<PropsBean> getProps() {
        return props;
    }

    public void setProps(List<PropsBean> props) {
        this.props = props;
    }

    /**
     * One property; disabled and is_def are int flags, and order_sort is only stored, so any
     * ordering by it is done by the caller.
     */
    public static class PropsBean {

        private int disabled;
        private int is_def;
        private int modified_time;
        private int order_sort;
        private int prop_id;
        private String prop_memo;
        private String prop_name;
        private String prop_type;
        /**
         * Values of this property; nothing here guarantees a non-null list, so check before
         * iterating.
         */
        private List<PropValueBean> prop_value;
        private String search;
        private String show;
        private String show_type;
        /**
         * Declared as Object, so its runtime type depends on what was stored; test it with
         * instanceof before casting.
         */
        private Object type;

        public int getDisabled() {
            return disabled;
        }

        public int getIs_def() {
            return is_def;
        }

        public int getModified_time() {
            return modified_time;
        }

        public int getOrder_sort() {
            return order_sort;
        }

        public int getProp_id() {
            return prop_id;
        }

        public String getProp_memo() {
            return prop_memo;
        }

        public String getProp_name() {
            return prop_name;
        }

        public String getProp_type() {
            return prop_type;
        }

        public List<PropValueBean> getProp_value() {
            return prop_value;
        }

        public String getSearch() {
            return search;
        }

        public String getShow() {
            return show;
        }

        public String getShow_type() {
            return show_type;
        }

        public Object getType() {
            return type;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public void setIs_def(int is_def) {
            this.is_def = is_def;
        }

        public void setModified_time(int modified_time) {
            this.modified_time = modified_time;
        }

        public void setOrder_sort(int order_sort) {
            this.order_sort = order_sort;
        }

        public void setProp_id(int prop_id) {
            this.prop_id = prop_id;
        }

        public void setProp_memo(String prop_memo) {
            this.prop_memo = prop_memo;
        }

        public void setProp_name(String prop_name) {
            this.prop_name = prop_name;
        }

        public void setProp_type(String prop_type) {
            this.prop_type = prop_type;
        }

        public void setProp_value(List<PropValueBean> prop_value) {
            this.prop_value = prop_value;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        /**
         * One selectable value of a property, linked back by prop_id and ordered by order_sort.
         */
        public static class PropValueBean {

            /**
             * Kept alongside the full constructor, since declaring that one removes Java's
             * implicit no-argument constructor.
             */
            public PropValueBean() {

            }

            /**
             * Argument order is isChecked, prop_value_id, prop_id, prop_value, prop_image,
             * order_sort; the two ids are adjacent ints, so swapping them compiles and silently
             * links the value to the wrong property.
             */
            public PropValueBean(boolean isChecked, int prop_value_id, int prop_id, String prop_value, String prop_image, int order_sort) {
                this.isChecked = isChecked;
                this.prop_value_id = prop_value_id;
                this.prop_id = prop_id;
                this.prop_value = prop_value;
                this.prop_image = prop_image;
                this.order_sort = order_sort;
            }

            /**
             * Starts false unless the full constructor passes true, and changes only through
             * setChecked, so checked state lives on this object.
             */
            private boolean isChecked = false;

            private int prop_value_id;
            private int prop_id;

            public int getOrder_sort() {
                return order_sort;
            }

            public int getProp_id() {
                return prop_id;
            }

            public String getProp_image() {
                return prop_image;
            }

            public String getProp_value() {
                return prop_value;
            }

            public int getProp_value_id() {
                return prop_value_id;
            }

            /**
             * This prop_value is the single text of one value, unlike the outer PropsBean field of
             * the same name, which is the list of these objects.
             */
            private String prop_image;
            private String prop_value;
            private int order_sort;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setOrder_sort(int order_sort) {
                this.order_sort = order_sort;
            }

            public void setProp_id(int prop_id) {
                this.prop_id = prop_id;
            }

            public void setProp_image(String prop_image) {
                this.prop_image = prop_image;
            }

            public void setProp_value(String prop_value) {
                this.prop_value = prop_value;
            }

            public void setProp_value_id(int prop_value_id) {
                this.prop_value_id = prop_value_id;
            }


            /**
             * Returns prop_value alone, so a value "Red" prints as "Red"; when prop_value is null
             * this returns null rather than text.
             */
            @Override
            public String toString() {
                return prop_value;
            }
        }


    }
}
