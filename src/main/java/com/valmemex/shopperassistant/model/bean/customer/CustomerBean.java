/*
 * A customer summary with a total count, a weekly count and a list of groups as
 * GroupBeanResult.GroupBean. The snake_case field names are matched as JSON keys. Missing counts
 * read as 0 and a missing group list reads as null.
 */
package com.valmemex.shopperassistant.model.bean.customer;

import java.io.Serializable;
import java.util.List;

public class CustomerBean implements Serializable {

    private int user_num;
    private int week_user_num;
    private List<GroupBeanResult.GroupBean> group_list;

    public List<GroupBeanResult.GroupBean> getGroup_list() {
        return group_list;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getWeek_user_num() {
        return week_user_num;
    }

    public void setGroup_list(List<GroupBeanResult.GroupBean> group_list) {
        this.group_list = group_list;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public void setWeek_user_num(int week_user_num) {
        this.week_user_num = week_user_num;
    }

}
