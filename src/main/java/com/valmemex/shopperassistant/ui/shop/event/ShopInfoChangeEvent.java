package com.valmemex.shopperassistant.ui.shop.event;

/**
 * Event object carrying a shop's new logo, license image or name as public fields.
 */
public class ShopInfoChangeEvent {
    public String shopLogo;
    public String licenseImage;
    public String shopName;
}
