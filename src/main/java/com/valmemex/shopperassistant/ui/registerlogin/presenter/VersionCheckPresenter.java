/*
 * Asks the server whether a newer app version exists for a channel and version code, and reports
 * the result to the view through showUpdate. The request runs asynchronously through OkHttp, so
 * showUpdate is invoked on an OkHttp worker thread. The view receives the update data only for a
 * 200 response whose JSON parses with error code 0 and non-null data. It receives null on the
 * other failures the code handles.
 */
package com.valmemex.shopperassistant.ui.registerlogin.presenter;

import android.app.Activity;

import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.UpdateResult;
import com.valmemex.shopperassistant.ui.registerlogin.callback.UpdateResultView;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionCheckPresenter extends BasePresenter<UpdateResultView> {

    private Activity activity;

    public VersionCheckPresenter(Activity activity) {
        this.activity = activity;
    }

    public void checkVersion(int appType, int versionCode) {
        // Example: appType 2 and versionCode 15 append channel=2&versionCode=15 to the query.
        String url = BaseUrl.APP_BASE_URL + "index.php/shop/topapi?method=app.checkVersion&format=json&v=v1&channel=" + appType + "&versionCode=" + versionCode;
        // A new client is built for every check, with one-second connect and read timeouts and no
        // retry, so a slow or unreachable server quickly leads to showUpdate(null) through
        // onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1L, TimeUnit.SECONDS)
                .readTimeout(1L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (getView() != null) {
                            getView().showUpdate(null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any status other than 200 closes the response without reading it and
                        // reports no update.
                        if (response.code() == 200) {
                            String resultBody = response.body().string();
                            try {
                                UpdateResult result = JsonUtils.fromJson(resultBody, UpdateResult.class);
                                if (result != null && result.getErrorcode() == 0
                                        && result.getData() != null
                                        && getView() != null)
                                    getView().showUpdate(result.getData());
                                else if (getView() != null) {
                                    getView().showUpdate(null);
                                }
                            } catch (Exception e) {
                                if (ObjectUtils.isNotEmpty(getView())) {
                                    getView().showUpdate(null);
                                }
                            }
                        } else {
                            response.close();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().showUpdate(null);
                            }
                        }
                    }
                });
    }
}
