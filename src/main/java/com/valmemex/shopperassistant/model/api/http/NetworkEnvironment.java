/*
 * Maps an integer environment type to a bare server host, read back through getUrl, and sets desc
 * to the same string. initData alone writes all three fields, so url, desc and type change
 * together.
 */
package com.valmemex.shopperassistant.model.api.http;

import java.io.Serializable;

/**
 * Description:网络环境参数
 */
public class NetworkEnvironment implements Serializable {
  private static final long serialVersionUID = -2724541691490140933L;
  private String url;
  private String desc;
  private int type;

  public NetworkEnvironment(int type) {
    initData(type);
  }


  /**
   * 根据类型选择服务器地址
   */
  private void initData(int type) {
    this.type = type;
    // Types 0 to 5 each pick a fixed host. Any other value, e.g. 9, falls to default and gets the
    // same host as 0, while type still records 9.
    switch (type) {
      case 0:
        url = "api.example";
        desc = url;
        break;
      case 1:
        url = "192.168.2.220";
        desc = url;
        break;
      case 2:
        url = "192.168.1.178";
        desc = url;
        break;
      case 3:
        url = "192.168.1.177";
        desc = url;
        break;
      case 4:
        url = "192.168.1.188";
        desc = url;
        break;
      case 5:
        url = "test-api.example";
        desc = url;
        break;

      default:
        url = "api.example";
        desc = url;
    }
  }

  public String getDesc() {
    return desc;
  }

  public int getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public void setType(int type) {
    initData(type);
  }
}
