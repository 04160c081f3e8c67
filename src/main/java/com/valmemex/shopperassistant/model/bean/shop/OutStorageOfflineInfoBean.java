/*
 * Holds one offline outbound delivery record. It has the same thirty fields, types and plain
 * accessors as OutStorageInfoBean, except that tradeInfo holds an OfflineOrderBean instead of an
 * OrderResultBean. Each accessor only reads or writes its own field, without checks, defaults or
 * conversion, so code written for one of the two beans can be adapted to the other by changing
 * only the order type.
 */
package com.valmemex.shopperassistant.model.bean.shop;

import com.valmemex.shopperassistant.model.bean.order.OfflineOrderBean;

public class OutStorageOfflineInfoBean {
    
    /**
     * Created, operate and place-order times are text, so any ordering or arithmetic on them
     * requires the caller to parse them first.
     */
    private String created_time;
    private String deliveryorder_code;
    /**
     * A primitive int that reads 0 when unset, as do flag, modified_time, seller_id and shop_id. A
     * 0 therefore cannot be told apart from a missing value.
     */
    private int deliveryorder_id;
    /**
     * Typed as Object, so any value or null may be held. Callers must check its runtime type
     * before casting, as with the other Object fields here.
     */
    private Object express_code;
    private int flag;
    private String logistics_code;
    /**
     * The only numeric time field. It is an int, not text like its neighbours, and reads 0 when
     * unset.
     */
    private int modified_time;
    private String operate_time;
    private String order_type;
    private String place_order_time;
    private Object pre_delivery_order_code;
    private Object pre_delivery_order_id;
    private String receiver_city;
    /**
     * The receiver's detailed address is an Object while the other receiver fields are Strings, so
     * joining them into one address needs a type check on this value.
     */
    private Object receiver_detail_address;
    private String receiver_mobile;
    private String receiver_name;
    private String receiver_province;
    private int seller_id;
    private String sender_city;
    /**
     * The sender's detailed address is likewise an Object beside String city, province, name and
     * mobile.
     */
    private Object sender_detail_address;
    private String sender_mobile;
    private String sender_name;
    private String sender_province;
    private int shop_id;
    private String shop_nick;
    private String source_platform_code;
    /**
     * Untyped status. equals between a String and a number with the same digits is false, so
     * compare only after checking the type.
     */
    private Object status;
    private String tid_bbc;
    /**
     * This is where the class differs from OutStorageInfoBean: the nested order is an
     * OfflineOrderBean. The reference is stored as given, so changes made through that object are
     * visible here.
     */
    private OfflineOrderBean tradeInfo;
    private String ware_house_code;
    
    public String getCreated_time() {
        return created_time;
    }
    
    public String getDeliveryorder_code() {
        return deliveryorder_code;
    }
    
    public int getDeliveryorder_id() {
        return deliveryorder_id;
    }
    
    public Object getExpress_code() {
        return express_code;
    }
    
    public int getFlag() {
        return flag;
    }
    
    public String getLogistics_code() {
        return logistics_code;
    }
    
    public int getModified_time() {
        return modified_time;
    }
    
    public String getOperate_time() {
        return operate_time;
    }
    
    public String getOrder_type() {
        return order_type;
    }
    
    public String getPlace_order_time() {
        return place_order_time;
    }
    
    public Object getPre_delivery_order_code() {
        return pre_delivery_order_code;
    }
    
    public Object getPre_delivery_order_id() {
        return pre_delivery_order_id;
    }
    
    public String getReceiver_city() {
        return receiver_city;
    }
    
    public Object getReceiver_detail_address() {
        return receiver_detail_address;
    }
    
    public String getReceiver_mobile() {
        return receiver_mobile;
    }
    
    public String getReceiver_name() {
        return receiver_name;
    }
    
    public String getReceiver_province() {
        return receiver_province;
    }
    
    public int getSeller_id() {
        return seller_id;
    }
    
    public String getSender_city() {
        return sender_city;
    }
    
    public Object getSender_detail_address() {
        return sender_detail_address;
    }
    
    public String getSender_mobile() {
        return sender_mobile;
    }
    
    public String getSender_name() {
        return sender_name;
    }
    
    public String getSender_province() {
        return sender_province;
    }
    
    public int getShop_id() {
        return shop_id;
    }
    
    public String getShop_nick() {
        return shop_nick;
    }
    
    public String getSource_platform_code() {
        return source_platform_code;
    }
    
    public Object getStatus() {
        return status;
    }
    
    public String getTid_bbc() {
        return tid_bbc;
    }
    
    /**
     * Returns the stored order reference, not a copy.
     */
    public OfflineOrderBean getTradeInfo() {
        return tradeInfo;
    }
    
    public String getWare_house_code() {
        return ware_house_code;
    }
    
    /**
     * Setters assign directly and never reject input. A null argument clears the field, and
     * nothing cross-checks related fields such as the sender and receiver data.
     */
    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
    
    public void setDeliveryorder_code(String deliveryorder_code) {
        this.deliveryorder_code = deliveryorder_code;
    }
    
    public void setDeliveryorder_id(int deliveryorder_id) {
        this.deliveryorder_id = deliveryorder_id;
    }
    
    public void setExpress_code(Object express_code) {
        this.express_code = express_code;
    }
    
    public void setFlag(int flag) {
        this.flag = flag;
    }
    
    public void setLogistics_code(String logistics_code) {
        this.logistics_code = logistics_code;
    }
    
    /**
     * Takes an int to match the field, so a longer numeric value must be narrowed by the caller.
     */
    public void setModified_time(int modified_time) {
        this.modified_time = modified_time;
    }
    
    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }
    
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    
    public void setPlace_order_time(String place_order_time) {
        this.place_order_time = place_order_time;
    }
    
    public void setPre_delivery_order_code(Object pre_delivery_order_code) {
        this.pre_delivery_order_code = pre_delivery_order_code;
    }
    
    public void setPre_delivery_order_id(Object pre_delivery_order_id) {
        this.pre_delivery_order_id = pre_delivery_order_id;
    }
    
    public void setReceiver_city(String receiver_city) {
        this.receiver_city = receiver_city;
    }
    
    public void setReceiver_detail_address(Object receiver_detail_address) {
        this.receiver_detail_address = receiver_detail_address;
    }
    
    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }
    
    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }
    
    public void setReceiver_province(String receiver_province) {
        this.receiver_province = receiver_province;
    }
    
    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }
    
    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }
    
    public void setSender_detail_address(Object sender_detail_address) {
        this.sender_detail_address = sender_detail_address;
    }
    
    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }
    
    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }
    
    public void setSender_province(String sender_province) {
        this.sender_province = sender_province;
    }
    
    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }
    
    public void setShop_nick(String shop_nick) {
        this.shop_nick = shop_nick;
    }
    
    public void setSource_platform_code(String source_platform_code) {
        this.source_platform_code = source_platform_code;
    }
    
    public void setStatus(Object status) {
        this.status = status;
    }
    
    public void setTid_bbc(String tid_bbc) {
        this.tid_bbc = tid_bbc;
    }
    
    /**
     * Only an OfflineOrderBean is accepted here; an OrderResultBean belongs in OutStorageInfoBean
     * instead.
     */
    public void setTradeInfo(OfflineOrderBean tradeInfo) {
        this.tradeInfo = tradeInfo;
    }
    
    public void setWare_house_code(String ware_house_code) {
        this.ware_house_code = ware_house_code;
    }
}
