/*
 * Gson target for one row of an order list. Every field has a getter, and only status has a
 * setter. Other snake_case field names are the JSON keys.
 */
package com.valmemex.shopperassistant.model.bean.order;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** 订单列表项 */
public class OrderResultBean implements Serializable {
    private String tid;
    private String order_pic;
    private long created_time;
    private String receiver_mobile;
    private String total_fee;
    /**
     * Gson reads this field from either ysp_express_num or express_code, and writes it back as
     * ysp_express_num. If both keys appear, the later one in the JSON wins.
     */
    @SerializedName(value = "ysp_express_num", alternate = {"express_code"})
    private String ysp_express_num;
    private String status;
    private String order_type;

    public String getTid() {
        return tid;
    }

    public String getOrder_pic() {
        return order_pic;
    }

    public long getCreated_time() {
        return created_time;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getYsp_express_num() {
        return ysp_express_num;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The only setter, so a list can change a row's status locally without parsing it again.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_type() {
        return order_type;
    }

}
