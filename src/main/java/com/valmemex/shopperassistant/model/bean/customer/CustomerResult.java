/*
 * Gson target for a customer list. The JSON "list" array becomes customerList, and each element
 * becomes a Customer. Gson fills Customer's fields by reflection. Only check can be changed
 * afterwards.
 */
package com.valmemex.shopperassistant.model.bean.customer;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** 客户列表 */
public class CustomerResult {
    /**
     * The field name differs from the JSON key, so this annotation maps it. Renaming the field is
     * harmless, but changing the annotation breaks parsing.
     */
    @SerializedName("list")
    private List<Customer> customerList;

    public List<Customer> getCustomerList() {
        return customerList;
    }

    public static class Customer implements Serializable {
        /**
         * No annotations here, so these snake_case names must match the JSON keys exactly.
         */
        private int user_id;
        private String name;
        private String mobile;
        private String area;
        private String addr;
        private int count;
        private String payment;
        /**
         * false when the response has no check key. setCheck lets a list mark rows as selected.
         */
        private boolean check;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getArea() {
            return area;
        }

        public String getAddr() {
            return addr;
        }

        public int getCount() {
            return count;
        }

        public String getPayment() {
            return payment;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }
}
