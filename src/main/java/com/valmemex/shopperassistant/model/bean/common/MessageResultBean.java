/*
 * Models a message-list payload: Gson fills messageList from the JSON key "message_list", and each
 * MessageBean holds one message's time, text, status, type, link, order id and order image.
 * MessageBean's fields carry no annotations, so under Gson's default naming each is matched to a
 * JSON key spelled exactly like the field. Renaming one of those fields stops it from being
 * filled.
 */
package com.valmemex.shopperassistant.model.bean.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResultBean {


    /**
     * Null, not empty, when the JSON has no "message_list" key or has it as null, so check it
     * before iterating.
     */
    @SerializedName("message_list")
    private List<MessageBean> messageList;


    public List<MessageBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageBean> messageList) {
        this.messageList = messageList;
    }

    public static class MessageBean {

        /**
         * Keys missing from the JSON leave add_time and message_id at 0 and the String fields
         * null. add_time is a long, so it holds values above 2147483647 that an int field could
         * not.
         */
        private long add_time;
        private String content;
        private String message_description;
        private int message_id;
        private String message_status;
        private String message_type;
        /**
         * Typed Object, so Gson stores whatever the JSON holds here as it is: a String, a Double
         * for any number, a Boolean, a map for an object, a list for an array, or null. Check the
         * runtime type before casting.
         */
        private Object message_url;
        private String order_id;
        private String order_image;
        private String title;

        public long getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public String getMessage_description() {
            return message_description;
        }

        public int getMessage_id() {
            return message_id;
        }

        public String getMessage_status() {
            return message_status;
        }

        public Object getMessage_url() {
            return message_url;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_image() {
            return order_image;
        }

        public String getTitle() {
            return title;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessage_description(String message_description) {
            this.message_description = message_description;
        }

        public void setMessage_id(int message_id) {
            this.message_id = message_id;
        }

        public void setMessage_status(String message_status) {
            this.message_status = message_status;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public void setMessage_url(Object message_url) {
            this.message_url = message_url;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_image(String order_image) {
            this.order_image = order_image;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
