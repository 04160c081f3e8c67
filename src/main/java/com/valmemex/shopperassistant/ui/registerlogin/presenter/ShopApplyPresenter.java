/*
 * Submits a shop application, optionally uploading a new business licence image first, and loads
 * the data the application form needs. submitApplyShop stores the form map and request URL in
 * fields. If the licence is unchanged, it posts them directly. Otherwise it compresses the image
 * off the main thread, fetches an upload token, uploads the file with the Qiniu UploadManager, and
 * adds the resulting image URL to the form before posting. Each handled failure along that chain
 * dismisses the progress HUD and calls setLoading(false), while a successful post calls
 * setLoading(true). loadApplyShopInfo chains the saved application and the platform category list,
 * holding the first result in a field until the second arrives.
 */
package com.valmemex.shopperassistant.ui.registerlogin.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpResult;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.model.bean.login.ApplyShopBean;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;
import com.valmemex.shopperassistant.ui.registerlogin.callback.ApplyShopView;
import com.valmemex.shopperassistant.utils.BitmapUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShopApplyPresenter extends BasePresenter<ApplyShopView> {
    private AppBaseActivity activity;
    private File licenseFile;
    private Map<String, String> applyFormParams;
    private String requestUrl;
    private ApplyShopBean applyShopInfo;

    public ShopApplyPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * showProgress is true only when this is called straight from submitApplyShop. After an
     * upload, the HUD shown by the compression step is already up, so false is passed and the HUD
     * is dismissed in both callbacks.
     */
    private void submitNewShop(boolean showProgress) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().createNewShop(requestUrl, applyFormParams), new ProgressSubscriber<Object>(activity, showProgress) {
            @Override
            protected void _onNext(Object result) {
                ProgressHudUtils.dismissProgress();
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().setLoading(true);
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ProgressHudUtils.dismissProgress();
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().setLoading(false);
                }
            }

        }, activity.getLifeCycleSubject());
    }

    /**
     * Uploads the business licence image to Qiniu and submits the application with its URL.
     */
    private void uploadLicense(String token) {
        // Files above the 2048 KB threshold go up in 512 KB chunks, so a 3 MB licence would be
        // sent as six chunks; smaller files go in a single request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(2048 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) //链接超时
                .useHttps(true)  //是否使用https上传域名
                .responseTimeout(60) //服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The key is passed as null, so the stored name is read back from the response's key field
        // rather than chosen here.
        uploadManager.put(licenseFile, null, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        // Example: a returned key of "abc" yields BaseUrl.IMAGE_BASE_URL + "abc",
                        // which is stored under business_license before the form is submitted with
                        // the fields kept by submitApplyShop.
                        String id = response.getString("key");
                        String imageUrl = BaseUrl.IMAGE_BASE_URL + id;
                        applyFormParams.put("business_license", imageUrl);
                        submitNewShop(false);
                    } else {
                        // UI work on failure is wrapped in runOnUiThread so the HUD and the view
                        // are touched on the main thread, whichever thread calls complete.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressHudUtils.dismissProgress();
                                if (ObjectUtils.isNotEmpty(getView())) {
                                    getView().setLoading(false);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A response without a key field lands here and ends the flow the same way as
                    // a failed upload.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().setLoading(false);
                            }
                        }
                    });
                }
            }
        }, new UploadOptions(null, "image/jpeg", false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }

    /**
     * 获取七牛云Token
     */
    private void requestUploadToken() {

        // The token request shows no progress dialog of its own because the HUD from the
        // compression step is still showing.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getQNYToken("index.php/shop/topapi?method=item.getUploadToken"),
                new ProgressSubscriber<QNYBean>(activity, false) {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        ProgressHudUtils.dismissProgress();
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().setLoading(false);
                        }
                    }

                    // onNext is overridden directly instead of _onNext, and onCompleted is left
                    // empty; the token is passed on as soon as it arrives.
                    @Override
                    public void onNext(QNYBean baseResponse) {
                        handleToken(baseResponse);
                    }

                    public void handleToken(QNYBean data) {
                        // A missing token, or any exception thrown while starting the upload, is
                        // caught here and ends the flow with setLoading(false).
                        try {
                            String token = data.getToken();
                            uploadLicense(token);
                        } catch (Exception e) {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().setLoading(false);
                            }
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    public void loadApplyShopInfo(String id) {
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().getApplyShopInfo("index.php/shop/topapi?method=shop.get.enterapply", id)
                        .flatMap(new Func1<HttpResult<ApplyShopBean>, Observable<HttpResult<CategoryBeanResult>>>() {
                            @Override
                            public Observable<HttpResult<CategoryBeanResult>> call(HttpResult<ApplyShopBean> result) {
                                // The application details are kept in a field because the
                                // subscriber below receives only the category result;
                                // onShopApplied then gets both. If the first request fails, the
                                // category request is never made.
                                applyShopInfo = result.getData();
                                // "0" is passed as the category parameter, the same value that
                                // loadCategories uses.
                                return Api.getDefault()
                                        .getCategory("index.php/shop/topapi?method=category.platform.get", "0");
                            }
                        })
                , new ProgressSubscriber<CategoryBeanResult>(activity, true) {
                    @Override
                    protected void _onNext(CategoryBeanResult result) {
                        handleCategories(result);
                    }

                    protected void handleCategories(CategoryBeanResult data) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().onShopApplied(data, applyShopInfo);
                        }
                    }
                }, activity.getLifeCycleSubject());

    }

    /**
     * hasChanged decides whether the licence at path must be uploaded first. When it is false,
     * path is ignored and the stored form is submitted with its own progress dialog.
     */
    public void submitApplyShop(Map<String, String> mMap, String url, final String path, boolean hasChanged) {
        applyFormParams = mMap;
        requestUrl = url;
        if (!hasChanged) {
            submitNewShop(true);
        } else {
            Observable
                    .create(new Observable.OnSubscribe<String>() {

                        @Override
                        public void call(Subscriber<? super String> defer) {
                            try {
                                // The compressed file, not the original path, is what gets
                                // uploaded. An IOException from compression reaches the error
                                // action below, which ends the flow.
                                String newPath = BitmapUtil.compressImage(path, 300);
                                licenseFile = new File(newPath);
                                defer.onNext("success");
                            } catch (IOException e) {
                                e.printStackTrace();
                                defer.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressHudUtils.showProgress(activity, false);
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The token request starts on the main thread once compression has
                            // produced the file.
                            requestUploadToken();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().setLoading(false);
                            }
                        }
                    });
        }
    }

    public void loadCategories() {
        // Loads only the platform categories, with "0" as the parameter, and hands them to
        // onCategoryLoaded.
        HttpUtil.getInstance()
                .toSubscribe(Api.getDefault().getCategory("index.php/shop/topapi?method=category.platform.get", "0"),

                        new ProgressSubscriber<CategoryBeanResult>(activity, true) {
                            @Override
                            protected void _onNext(CategoryBeanResult result) {
                                handleCategories(result);
                            }

                            protected void handleCategories(CategoryBeanResult data) {
                                if (ObjectUtils.isNotEmpty(getView())) {
                                    getView().onCategoryLoaded(data);
                                }
                            }
                        }, activity.getLifeCycleSubject());
    }
}
