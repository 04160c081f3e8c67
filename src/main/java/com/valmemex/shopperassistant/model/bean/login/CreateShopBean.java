/*
 * Builds the record for creating a shop from three parts: the seller and shop identity at the top
 * level, a nested Shop with category, address, mobile, area and description, and a nested ShopInfo
 * with company, license, tax and bank details. Many String fields start with the same fixed
 * placeholder text, and shop_type and status start as "store" and "active", so a new instance is
 * already filled in wherever callers leave those fields alone. The outer object holds one Shop and
 * one ShopInfo reference, both null until set. All three classes are Serializable, so the whole
 * tree can be passed as one object.
 */
package com.valmemex.shopperassistant.model.bean.login;

import java.io.Serializable;

public class CreateShopBean implements Serializable {

    /**
     * A fixed serial version keeps Java-serialized instances readable across builds as long as the
     * field layout stays compatible; change it only when old serialized data should be rejected.
     */
    private static final long serialVersionUID = -5255668142878590651L;

    /**
     * The initializers run for every instance made through the implicit no-argument constructor,
     * so company_name holds the placeholder text until a setter replaces it, and passing null to
     * the setter clears it.
     */
    private String company_name = "暂无信息";
    /**
     * seller_id is a String here, while ApplyShopBean and LoginBean hold the seller id as an int,
     * so copying it across needs a conversion such as String.valueOf.
     */
    private String seller_id;
    private String shop_type = "store";
    private String shop_name;
    private String shop_no;
    private String shopuser_name;
    /**
     * shop and shop_info start null, so code that reads their nested fields must set or check them
     * first, or the read throws NullPointerException.
     */
    private Shop shop;
    private String status = "active";
    private ShopInfo shop_info;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_no() {
        return shop_no;
    }

    public void setShop_no(String shop_no) {
        this.shop_no = shop_no;
    }

    public String getShopuser_name() {
        return shopuser_name;
    }

    public void setShopuser_name(String shopuser_name) {
        this.shopuser_name = shopuser_name;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    /**
     * Shop carries the storefront details and, unlike the outer class and ShopInfo, has no
     * placeholder defaults, so every field is null until set. It declares no serialVersionUID, so
     * Java computes one from the class shape, and any change to its members breaks reading copies
     * serialized before the change.
     */
    public static class Shop implements Serializable {

        private String shop_cat;
        private String shop_addr;
        private String mobile;
        private String shop_area;
        private String shop_descript;

        public String getShop_cat() {
            return shop_cat;
        }

        public void setShop_cat(String shop_cat) {
            this.shop_cat = shop_cat;
        }

        public String getShop_addr() {
            return shop_addr;
        }

        public void setShop_addr(String shop_addr) {
            this.shop_addr = shop_addr;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShop_area() {
            return shop_area;
        }

        public void setShop_area(String shop_area) {
            this.shop_area = shop_area;
        }

        public String getShop_descript() {
            return shop_descript;
        }

        public void setShop_descript(String shop_descript) {
            this.shop_descript = shop_descript;
        }
    }

    /**
     * ShopInfo holds company, license, tax and bank details. Every field except establish_date,
     * license_num and license_indate starts as the same placeholder text, so only those three are
     * null on a fresh instance. Like Shop, it has no explicit serialVersionUID.
     */
    public static class ShopInfo implements Serializable {

        private String establish_date;
        private String company_area = "暂无信息";
        private String company_addr = "暂无信息";
        private String company_contacts = "暂无信息";
        private String company_cmobile = "暂无信息";
        private String tissue_code = "暂无信息";
        /**
         * license_num and license_indate have no default, so anything reading them sees null
         * rather than the placeholder if they were never set.
         */
        private String license_num;
        private String license_indate;
        private String tax_code = "暂无信息";
        private String bank_user_name = "暂无信息";
        private String bank_name = "暂无信息";
        private String bankID = "暂无信息";
        private String bank_area = "暂无信息";
        private String scope = "暂无信息";
        private String enroll_capital = "暂无信息";
        private String representative = "暂无信息";

        public String getEstablish_date() {
            return establish_date;
        }

        public void setEstablish_date(String establish_date) {
            this.establish_date = establish_date;
        }

        public String getCompany_area() {
            return company_area;
        }

        public void setCompany_area(String company_area) {
            this.company_area = company_area;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        public void setCompany_addr(String company_addr) {
            this.company_addr = company_addr;
        }

        public String getCompany_contacts() {
            return company_contacts;
        }

        public void setCompany_contacts(String company_contacts) {
            this.company_contacts = company_contacts;
        }

        public String getCompany_cmobile() {
            return company_cmobile;
        }

        public void setCompany_cmobile(String company_cmobile) {
            this.company_cmobile = company_cmobile;
        }

        public String getTissue_code() {
            return tissue_code;
        }

        public void setTissue_code(String tissue_code) {
            this.tissue_code = tissue_code;
        }

        public String getLicense_num() {
            return license_num;
        }

        public void setLicense_num(String license_num) {
            this.license_num = license_num;
        }

        public String getLicense_indate() {
            return license_indate;
        }

        public void setLicense_indate(String license_indate) {
            this.license_indate = license_indate;
        }

        public String getTax_code() {
            return tax_code;
        }

        public void setTax_code(String tax_code) {
            this.tax_code = tax_code;
        }

        public String getBank_user_name() {
            return bank_user_name;
        }

        public void setBank_user_name(String bank_user_name) {
            this.bank_user_name = bank_user_name;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBankID() {
            return bankID;
        }

        public void setBankID(String bankID) {
            this.bankID = bankID;
        }

        public String getBank_area() {
            return bank_area;
        }

        public void setBank_area(String bank_area) {
            this.bank_area = bank_area;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getEnroll_capital() {
            return enroll_capital;
        }

        public void setEnroll_capital(String enroll_capital) {
            this.enroll_capital = enroll_capital;
        }

        public String getRepresentative() {
            return representative;
        }

        public void setRepresentative(String representative) {
            this.representative = representative;
        }
    }
}
