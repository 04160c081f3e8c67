/*
 * Groups event classes posted on an event bus: UserInfoEvent carries an optional avatar URL and
 * StringEvent a string value, while the other three classes have no fields, so their type alone is
 * the signal.
 */
package com.valmemex.shopperassistant.ui.center.event;

public interface CenterEvent {

    /**
     * 更换头像的event
     */
    class UserInfoEvent {
        public String avatarUrl;

        public UserInfoEvent() {
        }

        public UserInfoEvent(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    class StringEvent {
        public String value;

        public StringEvent(String value) {
            this.value = value;
        }
    }

    /**
     * 升级导购员等级
     */
    class ClerkLevelEvent {

    }

    class WechatPayEvent {

    }

    class UpdateApp {

    }

}
