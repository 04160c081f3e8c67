/*
 * Wraps an update-check reply: errorcode and msg give the outcome, and data holds the version
 * details. UpdateBean keeps the mandatory flag as a raw int, and isMandatoryUpdateRequired turns
 * it into a boolean.
 */
package com.valmemex.shopperassistant.model.bean.common;

import com.google.gson.annotations.SerializedName;

public class UpdateResult {
    /**
     * Null when the JSON has no "data" object or has it as null, so check it before reading its
     * fields.
     */
    private UpdateBean data;
    private int errorcode;
    private String msg;

    public UpdateBean getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(UpdateBean data) {
        this.data = data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class UpdateBean {

        private String desc;
        private String downloadUrl;
        /**
         * The annotation repeats the field name, so the JSON key stays fixed even if the field is
         * renamed.
         */
        @SerializedName("isIsMandatoryUpdateRequired")
        private int isIsMandatoryUpdateRequired;
        private String versionName;

        public String getDesc() {
            return desc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getIsIsMandatoryUpdateRequired() {
            return isIsMandatoryUpdateRequired;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * Only exactly 1 counts as mandatory. A value of 1 gives true, while 0, 2, or a missing
         * key (left at 0) all give false.
         */
        public boolean isMandatoryUpdateRequired() {
            return isIsMandatoryUpdateRequired == 1;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setIsIsMandatoryUpdateRequired(int isIsMandatoryUpdateRequired) {
            this.isIsMandatoryUpdateRequired = isIsMandatoryUpdateRequired;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
