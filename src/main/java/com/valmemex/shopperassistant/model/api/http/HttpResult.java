/*
 * Generic envelope in which every ApiService response is declared: an int errorcode and a msg
 * string alongside the typed data payload, with plain getters and setters.
 */
package com.valmemex.shopperassistant.model.api.http;

/**
 * Description:网络结果基类
 */
public class HttpResult<T> {

  private int errorcode;
  private String msg;
  private T data;


  public T getData() {
    return data;
  }

  public int getErrorcode() {
    return errorcode;
  }

  public String getMsg() {
    return msg;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setErrorcode(int errorcode) {
    this.errorcode = errorcode;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }
}
