/*
 * A named item whose getItemType lets a MultiItemEntity adapter pick a layout per row.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 商品规格项：itemType 1 为规格，2 为 "+" 添加项
 */
public class ProductSpecification implements MultiItemEntity {
    /**
     * The only named type constant. The other type is passed in as a bare int.
     */
    public static final int TYPE_ADD = 2;

    private String name;
    private int itemType;

    public ProductSpecification(String name, int itemType) {
        this.name = name;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
