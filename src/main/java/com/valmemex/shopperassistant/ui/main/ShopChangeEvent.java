package com.valmemex.shopperassistant.ui.main;

/**
 * 切换门店通知事件
 */

public class ShopChangeEvent {
}
