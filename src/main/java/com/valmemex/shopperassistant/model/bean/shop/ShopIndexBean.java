/*
 * Carries the data for a shop's home screen: three-day figures for achievement, new users, orders
 * and sends, a list of menu entries and an unread-message flag. Each figure bean keeps the same
 * beforeyesterday, yesterday and today trio, with achievement as float and the counts as int. Menu
 * entries turn their index string into a drawable resource in getImageRes, the only method here
 * with logic.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.valmemex.shopperassistant.R;

import java.util.List;

public class ShopIndexBean {

    private AchievementBean achievement;
    private List<MainMenuBean> main_menu;
    private NewUserNumBean new_user_num;
    private OrderNumBean order_num;
    private SendNumBean send_num;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean unread_message;

    public AchievementBean getAchievement() {
        return achievement;
    }

    public List<MainMenuBean> getMain_menu() {
        return main_menu;
    }

    public NewUserNumBean getNew_user_num() {
        return new_user_num;
    }

    public OrderNumBean getOrder_num() {
        return order_num;
    }

    public SendNumBean getSend_num() {
        return send_num;
    }

    public boolean isUnread_message() {
        return unread_message;
    }

    public void setAchievement(AchievementBean achievement) {
        this.achievement = achievement;
    }

    public void setMain_menu(List<MainMenuBean> main_menu) {
        this.main_menu = main_menu;
    }

    public void setNew_user_num(NewUserNumBean new_user_num) {
        this.new_user_num = new_user_num;
    }

    public void setOrder_num(OrderNumBean order_num) {
        this.order_num = order_num;
    }

    public void setSend_num(SendNumBean send_num) {
        this.send_num = send_num;
    }

    public void setUnread_message(boolean unread_message) {
        this.unread_message = unread_message;
    }

    /**
     * Uses float where the other trios use int, so fractional amounts survive here while counts
     * stay whole.
     */
    public static class AchievementBean {

        private float beforeyesterday;
        private float today;
        private float yesterday;

        public float getBeforeyesterday() {
            return beforeyesterday;
        }

        public float getToday() {
            return today;
        }

        public float getYesterday() {
            return yesterday;
        }

        public void setBeforeyesterday(float beforeyesterday) {
            this.beforeyesterday = beforeyesterday;
        }

        public void setToday(float today) {
            this.today = today;
        }

        public void setYesterday(float yesterday) {
            this.yesterday = yesterday;
        }
    }

    /**
     * Menu entry whose index string selects its icon; the constants are the index values the icon
     * lookup recognises.
     */
    public static class MainMenuBean {
        public static final String SHOP = "SHOP";
        public static final String ITEMS = "ITEMS";
        public static final String MEMBER = "MEMBER";
        public static final String STORAGE = "STORAGE";
        public static final String YSP = "YSP";
        public static final String PASSENGER = "PASSENGER";
        public static final String STATISTICS = "STATISTICS";

        private int imageRes;
        private String index;
        private String title;

        public int getImageRes() {
            // Default icon, returned for any index the switch does not match.
            int imageRes = R.drawable.home_count_icon;
            // Exact, case-sensitive match: index "YSP" yields home_ysp_icon, while "ysp" or an
            // unknown value keeps the default. A null index throws NullPointerException here,
            // because a switch on a String dereferences it, so set index before calling.
            switch (index) {
                case SHOP:
                    imageRes = R.drawable.shop_icon;
                    break;
                case ITEMS:
                    imageRes = R.drawable.commodity_manage;
                    break;
                case MEMBER:
                    imageRes = R.drawable.customer;
                    break;
                case STORAGE:
                    imageRes = R.drawable.home_depot_icon;
                    break;
                case YSP:
                    imageRes = R.drawable.home_ysp_icon;
                    break;
                case PASSENGER:
                    imageRes = R.drawable.home_passenger_icon;
                    break;
                // STATISTICS is listed but changes nothing, so it gets the same default icon as an
                // unmatched value.
                case STATISTICS:
                    break;
            }
            return imageRes;
        }

        public String getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * New-user counts for the last three days; any day never set reads 0.
     */
    public static class NewUserNumBean {

        private int beforeyesterday;
        private int today;
        private int yesterday;

        public int getBeforeyesterday() {
            return beforeyesterday;
        }

        public int getToday() {
            return today;
        }

        public int getYesterday() {
            return yesterday;
        }

        public void setBeforeyesterday(int beforeyesterday) {
            this.beforeyesterday = beforeyesterday;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setYesterday(int yesterday) {
            this.yesterday = yesterday;
        }
    }

    /**
     * Same three-day int shape as NewUserNumBean, but a separate type, so a change to one does not
     * reach the other.
     */
    public static class OrderNumBean {

        private int beforeyesterday;
        private int today;
        private int yesterday;

        public int getBeforeyesterday() {
            return beforeyesterday;
        }

        public int getToday() {
            return today;
        }

        public int getYesterday() {
            return yesterday;
        }

        public void setBeforeyesterday(int beforeyesterday) {
            this.beforeyesterday = beforeyesterday;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setYesterday(int yesterday) {
            this.yesterday = yesterday;
        }
    }

    /**
     * Another separate copy of the three-day int shape; edits to its fields must be repeated here
     * if the trios are meant to stay alike.
     */
    public static class SendNumBean {

        private int beforeyesterday;
        private int today;
        private int yesterday;

        public int getBeforeyesterday() {
            return beforeyesterday;
        }

        public int getToday() {
            return today;
        }

        public int getYesterday() {
            return yesterday;
        }

        public void setBeforeyesterday(int beforeyesterday) {
            this.beforeyesterday = beforeyesterday;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setYesterday(int yesterday) {
            this.yesterday = yesterday;
        }
    }
}
