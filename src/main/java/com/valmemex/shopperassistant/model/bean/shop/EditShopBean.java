/*
 * Carries a change to a shop: the shop id plus a nested group of string fields for name, logo,
 * description, address, region codes, contact number and licence image. Every field is a nullable
 * string. Fields left unset stay null, and nothing here checks format or presence.
 */
package com.valmemex.shopperassistant.model.bean.shop;

public class EditShopBean {

    /**
     * Null until setChange_content is called or the key is parsed, so consumers reading its fields
     * must check it first.
     */
    private ChangeContent change_content;

    /**
     * A string here, while EditCommodityBean keeps shop_id as an int, so moving a value between
     * the two needs an explicit parse or format.
     */
    private String shop_id;

    public ChangeContent getChange_content() {
        return change_content;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setChange_content(ChangeContent change_content) {
        this.change_content = change_content;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * Every member is a plain string with a getter and setter and no logic. province_code,
     * city_code and area_code are held independently, with no check that they belong together.
     */
    public static class ChangeContent{

        private String area_code;
        private String city_code;
        private String license_img;
        private String mobile;
        private String province_code;
        private String shop_addr;
        private String shop_area;
        private String shop_descript;
        private String shop_logo;
        private String shop_name;

        public String getArea_code() {
            return area_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getLicense_img() {
            return license_img;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getShop_addr() {
            return shop_addr;
        }

        public String getShop_area() {
            return shop_area;
        }

        public String getShop_descript() {
            return shop_descript;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setLicense_img(String license_img) {
            this.license_img = license_img;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setShop_addr(String shop_addr) {
            this.shop_addr = shop_addr;
        }

        public void setShop_area(String shop_area) {
            this.shop_area = shop_area;
        }

        public void setShop_descript(String shop_descript) {
            this.shop_descript = shop_descript;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }
    }
}
