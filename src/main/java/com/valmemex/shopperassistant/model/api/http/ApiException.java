package com.valmemex.shopperassistant.model.api.http;

/**
 * 接口返回 errorcode != 0 时的异常，message 为服务端 msg
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
