/*
 * Gson target for customer groups. The JSON "list" array becomes groupBeanList. Each GroupBean
 * holds an id, a name and num.
 */
package com.valmemex.shopperassistant.model.bean.customer;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** 客户分组列表 */
public class GroupBeanResult {
    @SerializedName("list")
    private List<GroupBean> groupBeanList;

    public List<GroupBean> getGroupBeanList() {
        return groupBeanList;
    }

    public static class GroupBean implements Serializable {
        /**
         * The snake_case names are the JSON keys.
         */
        private int group_id;
        private String group_name;
        private int num;

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getNum() {
            return num;
        }

        /** ListSpinnerAdapter shows toString(), so the spinner reads the group name. */
        @Override
        public String toString() {
            // Returns null when the response had no group_name.
            return group_name;
        }
    }
}
