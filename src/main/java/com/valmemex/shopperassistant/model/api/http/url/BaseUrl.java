/*
 * Works out the server base addresses once, when the class loads: release builds use HTTPS and a
 * fixed host, while debug builds take the host from a NetworkEnvironment saved in AppPreferences
 * and let its type pick the scheme and the H5 and YSP addresses.
 */
package com.valmemex.shopperassistant.model.api.http.url;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.NetworkEnvironment;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

/**
 * Des 服务端url
 */

public class BaseUrl {
    public static String IMAGE_BASE_URL = "http://img.shop.example/";
    public static String H5_BASE_URL = "http://h5.shop.example/";
    public static String YSP_URL = "http://api.shop.example/";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String TEPEE_VALMEMEX_COM = "api.shop.example";
    private static final String TEST_COM = "test.shop.example";
    public static final String API_VERSION = "v1";
    /**
     * Static fields initialise in textual order, so the URL fields above are already set and the
     * reassignments in getAddressPort stick; getHttpOrHttps runs before getAddressPort and each
     * parses the preference itself.
     */
    public static final String APP_BASE_URL = getHttpOrHttps() + getAddressPort() + "/";



    private static String getAddressPort() {
        String serverAddress;
        if (AppApplication.debug) {
            NetworkEnvironment environment = JsonUtils.fromJson(AppPreferences.getServerAddress(), NetworkEnvironment.class);
            if (ObjectUtils.isNotEmpty(environment)) {
                // Type 0 keeps the default hosts, type 1 switches both H5_BASE_URL and YSP_URL to
                // dev hosts, type 5 switches them to test hosts, and any other type leaves them
                // unchanged.
                switch (environment.getType()) {
                    case 0:
                        YSP_URL = "http://api.shop.example/";
                        break;
                    case 1:
                        H5_BASE_URL = "http://h5.dev.shop.example/";
                        YSP_URL = "http://dev.shop.example/";
                        break;
                    case 5:
                        H5_BASE_URL = "http://api.shop.example:8080/";
                        YSP_URL = "http://test.shop.example/";
                    default:
                        break;
                }
                serverAddress = environment.getUrl();
            } else {
                serverAddress = TEPEE_VALMEMEX_COM;
            }
        } else {
            serverAddress = TEPEE_VALMEMEX_COM;
        }

        return serverAddress;
    }


    private static String getHttpOrHttps() {
        if (AppApplication.debug) {
            NetworkEnvironment environment = JsonUtils.fromJson(AppPreferences.getServerAddress(), NetworkEnvironment.class);
            if (ObjectUtils.isNotEmpty(environment)) {
                // Only a debug environment of type 0, or no usable environment, keeps HTTPS; for
                // example type 1 with url H gives APP_BASE_URL of http, then H, then a slash.
                switch (environment.getType()) {
                    case 0:
                        break;
                    case 1:
                        return HTTP;
                    default:
                        return HTTP;
                }
            }
        }
        return HTTPS;
    }
}
