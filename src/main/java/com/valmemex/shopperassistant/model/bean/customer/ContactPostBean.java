/*
 * Groups one shop id with a list of UserInfo entries, each holding a mobile number and a remark
 * name. No field carries @SerializedName, so under Gson's default naming users_info, shop_id,
 * mobile and remark_name are also the JSON keys. Renaming any of them changes the key.
 */
package com.valmemex.shopperassistant.model.bean.customer;

import java.io.Serializable;
import java.util.List;

public class ContactPostBean implements Serializable {

    private List<UserInfo> users_info;
    private String shop_id;

    public String getShop_id() {
        return shop_id;
    }

    public List<UserInfo> getUsers_info() {
        return users_info;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUsers_info(List<UserInfo> users_info) {
        this.users_info = users_info;
    }

    public static class UserInfo {
        private String mobile;
        private String remark_name;

        public String getMobile() {
            return mobile;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }
    }

}
