/*
 * Full order detail read from JSON: order number and tid, status and type, payment and shipping
 * fields, receiver details, time values, totals, the bought items and a list of no_goods entries.
 * Each ItemListBean holds one item with its own list of SkuBean entries, so counts and prices nest
 * from order to item to SKU. Money values such as payment, total_fee and price stay Strings as
 * received, while times and ids are ints.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {

    private String cancel_reason;
    /**
     * The times here are ints, while SearchOrderResult keeps created_time as a long. A numeric
     * value above 2147483647 cannot be read into these fields and makes Gson fail to parse the
     * reply.
     */
    private int consign_time;
    private int created_time;
    private int end_time;
    private String order_no;
    private String order_type;
    private int pay_time;
    private String pay_type;
    private String payment;
    private String receiver_address;
    private String receiver_area;
    private String receiver_mobile;
    private String receiver_name;
    private String shipping_type;
    private int shop_id;
    private String status;
    private String tid;
    /**
     * Kept as text, so any arithmetic needs a parse first. An empty or malformed value then fails
     * at that parse, not during JSON reading.
     */
    private String total_fee;
    /**
     * Stored as given; nothing here sums it from the SKU counts in item_list.
     */
    private int total_num;
    /**
     * Null, not empty, when the JSON has no "item_list" key; the same holds for no_goods.
     */
    private List<ItemListBean> item_list;
    private String ysp_express_num;
    private List<NoGoods> no_goods;

    public String getCancel_reason() {
        return cancel_reason;
    }

    public int getConsign_time() {
        return consign_time;
    }

    public int getCreated_time() {
        return created_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public List<NoGoods> getNo_goods() {
        return no_goods;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public int getPay_time() {
        return pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPayment() {
        return payment;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_area() {
        return receiver_area;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getYsp_express_num() {
        return ysp_express_num;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setConsign_time(int consign_time) {
        this.consign_time = consign_time;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    public void setNo_goods(List<NoGoods> no_goods) {
        this.no_goods = no_goods;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public void setReceiver_area(String receiver_area) {
        this.receiver_area = receiver_area;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setYsp_express_num(String ysp_express_num) {
        this.ysp_express_num = ysp_express_num;
    }

    /**
     * One item of the order, with its own price, status and total as strings and its per-SKU
     * breakdown in sku.
     */
    public static class ItemListBean {

        private String bn;
        private int end_time;
        private String image_default_id;
        private int item_id;
        private int nospec;
        private String price;
        /**
         * Comes straight from the JSON and is not derived from the size of sku, so the two can
         * differ.
         */
        private int sku_num;
        private String status;
        private String title;
        private String total_fee;
        /**
         * Read from the JSON key "sku_list", although the field and its accessors are named sku.
         */
        @SerializedName("sku_list")
        private List<SkuBean> sku;

        public String getBn() {
            return bn;
        }

        public int getEnd_time() {
            return end_time;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public int getItem_id() {
            return item_id;
        }

        public int getNospec() {
            return nospec;
        }

        public String getPrice() {
            return price;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public int getSku_num() {
            return sku_num;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setNospec(int nospec) {
            this.nospec = nospec;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public void setSku_num(int sku_num) {
            this.sku_num = sku_num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        /**
         * One SKU of an item: the JSON key "count" fills num and "spec_info" fills spec_value, so
         * the accessor names differ from the wire names. price stays a String.
         */
        public static class SkuBean {

            @SerializedName("count")
            private int num;
            private String price;
            @SerializedName("spec_info")
            private String spec_value;

            public int getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec_value() {
                return spec_value;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSpec_value(String spec_value) {
                this.spec_value = spec_value;
            }
        }
    }

    /**
     * Entries of bn, num and price, all Strings. num is text here while SkuBean keeps its count as
     * an int, so any arithmetic on it needs a parse that fails on non-numeric text.
     */
    public static class NoGoods {

         private String bn;
        private String num;
        private String price;

        public String getBn() {
            return bn;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
