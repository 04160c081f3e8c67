package com.valmemex.shopperassistant.ui.main;

/**
 * 退出登录事件
 */

public class LogoutEvent {
}
