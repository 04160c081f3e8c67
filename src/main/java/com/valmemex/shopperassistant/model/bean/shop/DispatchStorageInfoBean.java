/*
 * Describes one dispatch order in detail as a three-level tree: the order header, its item_list of
 * ItemListBean entries, and under each item a sku_list of SkuListBean lines. No field carries a
 * key annotation, so with default naming each field reads the key that matches its name. No level
 * computes totals: total_num is kept as text at both the order and the item level, and nothing
 * checks it against the sum of the SKU num values.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import java.util.List;

/**
 * 配单详情信息
 */
public class DispatchStorageInfoBean {

    /**
     * Timestamps here are long, while SkuListBean keeps its own as int. A value outside the int
     * range fits here but not in the SKU lines.
     */
    private long created_time;
    private String deliveryorder_code;
    private String express_code;
    private String logistics_code;
    private long modified_time;
    private String order_type;
    private String receiver_name;
    private int seller_id;
    private String sellername;
    private String sender_city;
    private String sender_name;
    private int shop_id;
    /**
     * Two separate status strings with no mapping between them in this class; each is set on its
     * own.
     */
    private String status;
    private String status_bbc;
    private int stockout_id;
    /**
     * A String, not a number. Parse it before doing arithmetic, and expect null when the key is
     * absent.
     */
    private String total_num;
    private String ware_house_code;

    /**
     * Null when the input lacks "item_list". The getter returns this same list, so a caller's
     * edits land in the bean.
     */
    private List<ItemListBean> item_list;

    public long getCreated_time() {
        return created_time;
    }

    public String getDeliveryorder_code() {
        return deliveryorder_code;
    }

    public String getExpress_code() {
        return express_code;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public String getLogistics_code() {
        return logistics_code;
    }

    public long getModified_time() {
        return modified_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public String getSellername() {
        return sellername;
    }

    public String getSender_city() {
        return sender_city;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_bbc() {
        return status_bbc;
    }

    public int getStockout_id() {
        return stockout_id;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getWare_house_code() {
        return ware_house_code;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setDeliveryorder_code(String deliveryorder_code) {
        this.deliveryorder_code = deliveryorder_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    public void setLogistics_code(String logistics_code) {
        this.logistics_code = logistics_code;
    }

    public void setModified_time(long modified_time) {
        this.modified_time = modified_time;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_bbc(String status_bbc) {
        this.status_bbc = status_bbc;
    }

    public void setStockout_id(int stockout_id) {
        this.stockout_id = stockout_id;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setWare_house_code(String ware_house_code) {
        this.ware_house_code = ware_house_code;
    }

    /**
     * One product in the order, holding its image, title, item-level total and the SKU lines under
     * it.
     */
    public static class ItemListBean {
        private String image_default_id;
        private String title;
        /**
         * Item total as text. It can differ from the summed num of its sku_list, since nothing
         * links the two.
         */
        private String total_num;

        /**
         * Null when the item has no "sku_list" key, so code that iterates it needs a null check
         * first.
         */
        private List<SkuListBean> sku_list;

        public String getImage_default_id() {
            return image_default_id;
        }

        public List<SkuListBean> getSku_list() {
            return sku_list;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setImage_default_id(String image_default_id) {
            this.image_default_id = image_default_id;
        }

        public void setSku_list(List<SkuListBean> sku_list) {
            this.sku_list = sku_list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        /**
         * One SKU line of an item. It carries its own order_id, order_no and order_type, and
         * nothing here checks them against the header's values.
         */
        public static class SkuListBean {
            /**
             * int timestamps: a JSON value beyond 2147483647 fails Gson parsing here, unlike the
             * header's long fields.
             */
            private int created_time;
            private int id;
            private String item_code;
            private int item_id;
            private int modified_time;
            /**
             * The quantity of this SKU as an int. It is the only numeric count in the tree, since
             * the item and order totals are Strings.
             */
            private int num;
            private int order_id;
            private String order_no;
            private String order_type;
            private int sku_id;
            private String spec_info;

            public int getCreated_time() {
                return created_time;
            }

            public int getId() {
                return id;
            }

            public String getItem_code() {
                return item_code;
            }

            public int getItem_id() {
                return item_id;
            }

            public int getModified_time() {
                return modified_time;
            }

            public int getNum() {
                return num;
            }

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_type() {
                return order_type;
            }

            public int getSku_id() {
                return sku_id;
            }

            public String getSpec_info() {
                return spec_info;
            }

            public void setCreated_time(int created_time) {
                this.created_time = created_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setItem_code(String item_code) {
                this.item_code = item_code;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }

            public void setModified_time(int modified_time) {
                this.modified_time = modified_time;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public void setSpec_info(String spec_info) {
                this.spec_info = spec_info;
            }
        }
    }
}
