/*
 * A shipment tracking reply: the recipient's name, mobile and address detail, the express_code and
 * cname strings, and the tracking events read from the JSON key "track". Each ExpressTrack holds
 * one event's description, status and time, all kept as text exactly as received.
 */
package com.valmemex.shopperassistant.model.bean.delivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpressTrackResult {
    private String name;
    private String mobile;
    private String express_code;
    private String cname;
    private String addr_dtl;
    /**
     * Keeps the order of the JSON array, and nothing here sorts it by trace_time. A missing
     * "track" key leaves this null rather than empty.
     */
    @SerializedName("track")
    private List<ExpressTrack> list;

    public String getAddr_dtl() {
        return addr_dtl;
    }

    public String getCname() {
        return cname;
    }

    public String getExpress_code() {
        return express_code;
    }

    public List<ExpressTrack> getList() {
        return list;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setAddr_dtl(String addr_dtl) {
        this.addr_dtl = addr_dtl;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public void setList(List<ExpressTrack> list) {
        this.list = list;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ExpressTrack {
        private String trace_desc;
        private String trace_status;
        /**
         * Stored as a String, so comparing two values compares text. That matches time order only
         * when every value shares one fixed format.
         */
        private String trace_time;

        public String getTrace_desc() {
            return trace_desc;
        }

        public String getTrace_status() {
            return trace_status;
        }

        public String getTrace_time() {
            return trace_time;
        }

        public void setTrace_desc(String trace_desc) {
            this.trace_desc = trace_desc;
        }

        public void setTrace_status(String trace_status) {
            this.trace_status = trace_status;
        }

        public void setTrace_time(String trace_time) {
            this.trace_time = trace_time;
        }
    }
}
