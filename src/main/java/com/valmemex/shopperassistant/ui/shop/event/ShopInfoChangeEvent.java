package com.valmemex.shopperassistant.ui.shop.event;

/**
 * Event object carrying a shop's name, phone and address as public fields.
 */
public class ShopInfoChangeEvent {
    public String shopName;
    public String shopPhone;
    public String shopAddress;
}
