/*
 * Holds four unread counts, one per category. Under Gson's default naming the upper-case field
 * names are themselves the JSON keys. A category the JSON omits reads as 0, the same as having no
 * unread items.
 */
package com.valmemex.shopperassistant.model.bean.common;

public class UnreadBean {

    private int LOGISTICS;
    private int ORDER;
    private int STORAGE;
    private int SYSITEM;

    public int getLOGISTICS() {
        return LOGISTICS;
    }

    public int getORDER() {
        return ORDER;
    }

    public int getSTORAGE() {
        return STORAGE;
    }

    public int getSYSITEM() {
        return SYSITEM;
    }

    public void setLOGISTICS(int LOGISTICS) {
        this.LOGISTICS = LOGISTICS;
    }

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    public void setSTORAGE(int STORAGE) {
        this.STORAGE = STORAGE;
    }

    public void setSYSITEM(int SYSITEM) {
        this.SYSITEM = SYSITEM;
    }
}
