/*
 * Gson target holding one QR code string, read through getQrcode.
 */
package com.valmemex.shopperassistant.model.bean.center;

/** 二维码（data-URL base64） */
public class QRCodeBean {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

}
