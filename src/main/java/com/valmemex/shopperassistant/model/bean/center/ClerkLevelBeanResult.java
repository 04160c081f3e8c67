/*
 * Gson target for a response whose "role_list" array holds clerk roles, each parsed into a
 * ClerkLevelBean by field-name matching. Besides the server fields, each role carries a selection
 * flag and a type marker that screens can set, both starting at their defaults.
 */
package com.valmemex.shopperassistant.model.bean.center;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClerkLevelBeanResult {



    /**
     * Maps the JSON key "role_list" onto a differently named field; renaming the key here breaks
     * parsing silently, leaving the list null.
     */
    @SerializedName("role_list")
    private List<ClerkLevelBean> clerkLevelBeanList;

    /**
     * 店员职级
     */
    public static class ClerkLevelBean implements Serializable {

        private int role_id;
        private String role_name;
        private int shop_id;
        private String workground;
        /**
         * Has no serialized name, so Gson only fills it from an "isCheck" key; otherwise it stays
         * false.
         */
        private boolean isCheck;  //是否被选中

        public final static int TYPE_NORMAL = 1;  //正常
        public final static int TYPE_ADD  = 2; //其它选项
        /**
         * Gson builds this static nested class through its implicit no-arg constructor, so this
         * initializer runs and a parsed role keeps type 1 unless the JSON supplies "type".
         */
        private int type = TYPE_NORMAL;

        public int getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public int getShop_id() {
            return shop_id;
        }

        public int getType() {
            return type;
        }

        public String getWorkground() {
            return workground;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setRole_id(int role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWorkground(String workground) {
            this.workground = workground;
        }
    }

    public List<ClerkLevelBean> getClerkLevelBeanList() {
        return clerkLevelBeanList;
    }

    public void setClerkLevelBeanList(List<ClerkLevelBean> clerkLevelBeanList) {
        this.clerkLevelBeanList = clerkLevelBeanList;
    }
}
