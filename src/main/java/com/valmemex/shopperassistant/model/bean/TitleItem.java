/*
 * Base type for items whose subclasses each supply a string tag through getTag.
 */
package com.valmemex.shopperassistant.model.bean;

public abstract class TitleItem {
    public abstract String getTag();
}
