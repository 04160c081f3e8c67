/*
 * Gson target for a response that carries clerk records under the JSON key "list". Each array
 * element becomes a ClerkBean whose fields are filled by matching JSON keys to field names
 * exactly, which is why the fields keep snake_case names. A missing "list" key leaves the list
 * null rather than empty.
 */
package com.valmemex.shopperassistant.model.bean.center;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClerkBeanResult {


    /**
     * The annotation is needed because the field name differs from the JSON key; without it Gson
     * would look for "clerkBeanList" and leave this null.
     */
    @SerializedName("list")
    private List<ClerkBean> clerkBeanList;




    /**
     * 单个店员
     */
    public class ClerkBean implements Serializable{

        /**
         * A fixed serialVersionUID keeps already serialized ClerkBean instances readable after
         * compatible class changes; changing this value makes them fail to deserialize.
         */
        private static final long serialVersionUID = -2581758770369156313L;
        private String mobile;
        private String name;
        private String qrcode;
        /**
         * Boxed Integer, so a missing or null role_id stays null, whereas the int seller_id would
         * silently read as 0 in the same case.
         */
        private Integer role_id;
        private String role_name;
        private int seller_id;
        private String seller_logo;
        private String seller_type;
        private String sex;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getQrcode() {
            return qrcode;
        }

        public Integer getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public String getSeller_logo() {
            return seller_logo;
        }

        public String getSeller_type() {
            return seller_type;
        }

        public String getSex() {
            return sex;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setRole_id(Integer role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public void setSeller_logo(String seller_logo) {
            this.seller_logo = seller_logo;
        }

        public void setSeller_type(String seller_type) {
            this.seller_type = seller_type;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * Returns the stored list itself, so changes made by callers affect this result object.
     */
    public List<ClerkBean> getClerkBeanList() {
        return clerkBeanList;
    }

    public void setClerkBeanList(List<ClerkBean> clerkBeanList) {
        this.clerkBeanList = clerkBeanList;
    }
}
