/*
 * getDefault builds one shared ApiService on its first call, using double-checked locking on a
 * volatile field. Its OkHttp client has fixed timeouts, an optional disk cache and
 * CommonParamsInterceptor. The interceptor rewrites each request URL to add format, v and
 * accessToken when the URL lacks them. Responses are parsed by Gson and returned as RxJava values.
 * Later calls return the same instance.
 */
package com.valmemex.shopperassistant.model.api.http;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：baseUrl 为 BaseUrl.APP_BASE_URL，公共参数 format/v/accessToken 由拦截器加上
 */
public class Api {

    /**
     * volatile, so a thread that sees a non-null value also sees a fully built service.
     */
    private static volatile ApiService apiService;

    public static ApiService getDefault() {
        if (apiService == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two clients.
            synchronized (Api.class) {
                if (apiService == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(new CommonParamsInterceptor());
                    // Checked only once. If the first call comes before the application instance
                    // exists, the client has no cache for the rest of the process.
                    File cacheDir = AppApplication.getInstance() == null ? null : AppApplication.getInstance().getCacheDir();
                    if (cacheDir != null) {
                        // 10 * 1024 * 1024 = 10,485,760 bytes, stored under cacheDir/http.
                        builder.cache(new Cache(new File(cacheDir, "http"), 10 * 1024 * 1024));
                    }
                    apiService = new Retrofit.Builder()
                            .baseUrl(BaseUrl.APP_BASE_URL)
                            .client(builder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * 公共参数：format=json，v（接口未指定时为 v1），登录后的 accessToken
     */
    private static class CommonParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            HttpUrl.Builder urlBuilder = url.newBuilder();
            // A parameter already in the URL wins, so an endpoint that sets its own v keeps it.
            // addQueryParameter appends and does not replace.
            if (url.queryParameter("format") == null) {
                urlBuilder.addQueryParameter("format", "json");
            }
            if (url.queryParameter("v") == null) {
                urlBuilder.addQueryParameter("v", BaseUrl.API_VERSION);
            }
            // The token is read on every request, so login and logout take effect on the next call
            // without rebuilding the client. A null token adds nothing.
            String token = AppApplication.getAccessToken();
            if (token != null && url.queryParameter("accessToken") == null) {
                urlBuilder.addQueryParameter("accessToken", token);
            }
            return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
        }
    }
}
