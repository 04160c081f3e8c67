/*
 * Holds one permission group's name and description together with two flags for whether the group
 * is selected and whether it is expanded. Both flags start false and the strings start null until
 * their setters run.
 */
package com.valmemex.shopperassistant.model.bean.center;

/**
 * 权限分组Bean
 */
public class Authority {
    private String name;
    private String desc;
    private boolean isCheck; //是否被选中
    private boolean isExapan; //是否展开所有

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isExapan() {
        return isExapan;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExapan(boolean exapan) {
        isExapan = exapan;
    }

    public void setName(String name) {
        this.name = name;
    }
}
