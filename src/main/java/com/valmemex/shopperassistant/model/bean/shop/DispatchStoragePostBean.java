/*
 * Request body for a stock transfer, written through setters only and serialised by Gson. Each
 * ItemInfo entry carries an item id, item code, quantity and sku id as strings.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** 调拨单请求体 */
public class DispatchStoragePostBean {
    private String shop_id;
    private String sender_name;
    private String receiver_name;
    /**
     * Serialised under item_info, even though the field is called list.
     */
    @SerializedName("item_info")
    private List<ItemInfo> list;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setList(List<ItemInfo> list) {
        this.list = list;
    }

    /**
     * A different type from PostOrderBean.ItemInfo, although both are called ItemInfo.
     */
    public static class ItemInfo {
        private String item_id;
        private String item_code;
        private String num;
        private String sku_id;

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

    }
}
