/*
 * Wraps a Commodity with an explicit item type, so a multi-type list adapter can show the same
 * product as either a TYPE_SELECT or a TYPE_PHOTO row. Unlike Commodity's own getItemType, the
 * type here comes from the constructor or setter rather than from nospec.
 */
package com.valmemex.shopperassistant.model.bean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MultiTypeCommodity implements MultiItemEntity, Serializable {

    public static final int TYPE_SELECT = 1;
    public static final int TYPE_PHOTO = 2;
    private int itemType;
    private Commodity commodity;

    public MultiTypeCommodity(Commodity commodity, int itemType) {
        this.commodity = commodity;
        this.itemType = itemType;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
