/*
 * Describes one media cell for a multi-type list: an int type, an image url and an optional video
 * url. getItemType returns the stored type, which the adapter library's multi-item adapter uses to
 * pick the row layout. The type must therefore match a layout registered for it.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MediaType implements MultiItemEntity {
    /**
     * Type values are 1, 2 and 3. The constructors and setType accept any int, so only these
     * constants line up with the named cases.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIEDO = 2;
    public static final int TYPE_NULL = 3;

    private int type;
    private String url;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Null unless the three-argument constructor or setVideoUrl sets it.
     */
    private String videoUrl;

    /**
     * Leaves url and videoUrl null, so a cell built this way carries no media address.
     */
    public MediaType(int type) {
        this.type = type;
    }

    public MediaType(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public MediaType(int type, String url, String videoUrl) {
        this.type = type;
        this.url = url;
        this.videoUrl = videoUrl;
    }

    @Override
    public int getItemType() {
        return type;
    }


    /**
     * Returns the same value as getItemType, so setType also changes the layout the adapter picks.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
