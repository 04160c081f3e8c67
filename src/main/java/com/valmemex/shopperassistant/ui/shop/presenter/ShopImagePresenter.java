/*
 * Uploads shop images to Qiniu storage and records the resulting URL on the shop through the
 * shop.editInfo API. Each upload first fetches an upload token from the server, then puts the
 * local file with the Qiniu upload manager. It then builds an EditShopBean whose change content
 * holds IMAGE_BASE_URL plus the returned key, and posts it as JSON. The license path starts at
 * compressAndUploadImage: it shows the progress HUD, compresses the file on an IO thread, then
 * fetches a token and sets license_img. uploadShopLogo uploads the original file and sets
 * shop_logo. The HUD is dismissed by hand in the handlers here, and the MessageView is called only
 * while attached.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.model.bean.shop.EditShopBean;
import com.valmemex.shopperassistant.ui.shop.callback.MessageView;
import com.valmemex.shopperassistant.utils.BitmapUtil;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.LogUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：上传店铺Logo和营业执照
 */


public class ShopImagePresenter extends BasePresenter<MessageView> {
    private static final String TAG = ShopImagePresenter.class.getSimpleName();

    /**
     * Supplies progress context and the lifecycle subject, and is used through runOnUiThread to
     * post the HUD and view updates after a failed upload.
     */
    private AppBaseActivity activity;

    public ShopImagePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 上传营业执照
     */
    private void uploadImageToQiniu(final String token, final String imagePath, String originalImageType) {
        // No key is passed, so the stored key is read back from the response JSON. The token
        // fetched beforehand authorises the put.
        CommonUtils.createUploadManager().put(imagePath, null, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, ResponseInfo info, final JSONObject res) {
                LogUtils.logObject(TAG, info);
                // Only a response that reports OK moves on to reading the key and editing the
                // shop. Any other outcome goes to the else branch.
                if (info.isOK()) {
                    try {
                        // getString throws JSONException when the response has no key field, which
                        // the catch below handles.
                        final String imageKey = res.getString("key");
                        EditShopBean shopBean = new EditShopBean();
                        shopBean.setShop_id("" + AppApplication.getShopBean().getShopId());

                        EditShopBean.ChangeContent changeContent = new EditShopBean.ChangeContent();
                        // The recorded URL is the image base URL followed directly by the key. For
                        // example, key abc gives IMAGE_BASE_URL + "abc".
                        changeContent.setLicense_img(BaseUrl.IMAGE_BASE_URL + imageKey);
                        shopBean.setChange_content(changeContent);
                        // The bean is serialised with JsonUtils and sent as the request body with
                        // a UTF-8 JSON media type.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(shopBean));
                        // This subscriber has progress off because the HUD shown before
                        // compression is still up. Its _onNext closes that HUD.
                        HttpUtil.getInstance().toSubscribe(Api.getDefault().editShopInfo("index.php/shop/topapi?method=shop.editInfo", body, "v2")
                                , new ProgressSubscriber(activity, false) {
                                    @Override
                                    protected void _onNext(Object o) {
                                        ProgressHudUtils.dismissProgress();
                                        if (ObjectUtils.isNotEmpty(getView())) {
                                            getView().showError(BaseUrl.IMAGE_BASE_URL + imageKey);
                                        }
                                    }
                                }, activity.getLifeCycleSubject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The HUD dismissal and the view call are posted through runOnUiThread
                        // before running.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressHudUtils.dismissProgress();
                                if (ObjectUtils.isNotEmpty(getView())) {
                                    getView().showError(null);
                                }
                            }
                        });

                    }
                } else {
                    // A failed upload takes the same route: the HUD is dismissed on the UI thread
                    // and the view is given null.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().showError(null);
                            }
                        }
                    });
                }
            }
        }, new UploadOptions(null, originalImageType, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // 忽略上传进度
            }
        }, new UpCancellationSignal() {
            // This always returns false, so once started the upload is never cancelled from here.
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }

    /**
     * 上传营业执照
     */
    private void uploadLicenseImage(String imagePath) {
        // The upload is always declared as image/jpeg.
        String originalImageType = "image/jpeg";

        // Progress is off because compressAndUploadImage already showed the HUD.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getQNYToken("index.php/shop/topapi?method=item.getUploadToken")
                , new ProgressSubscriber(activity, false) {
                    // onCompleted is emptied, and onNext is overridden directly instead of
                    // _onNext. So the base subscriber's own versions of these two methods do not
                    // run for this request.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        QNYBean qnyTokenBean = (QNYBean) o;
                        handleToken(qnyTokenBean);
                    }

                    public void handleToken(QNYBean qnyTokenBean) {

                        // Any exception while reading the token or starting the upload closes the
                        // HUD and reports null. Failures during the upload itself arrive later
                        // through the completion handler instead.
                        try {
                            String token = qnyTokenBean.getToken();

                            uploadImageToQiniu(token, imagePath, originalImageType);

                        } catch (Exception e) {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().showError(null);
                            }
                        }

                    }
                }, activity.getLifeCycleSubject());
    }


    /**
     * 上传店铺Logo
     *
     * @param imagePath 图片路径
     */
    public void uploadShopLogo(String imagePath) {
        // As on the license path, the file is declared as image/jpeg.
        String originalImageType = "image/jpeg";

        // No compression step comes before this call, so the token request itself is made with
        // progress shown.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getQNYToken("index.php/shop/topapi?method=item.getUploadToken")
                , new ProgressSubscriber(activity, true) {
                    // As on the license path, the base onCompleted and onNext are replaced rather
                    // than _onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        QNYBean qnyTokenBean = (QNYBean) o;
                        handleToken(qnyTokenBean);
                    }

                    // There is no try block here, so an exception while reading the token or
                    // starting the upload leaves onNext without closing the HUD.
                    public void handleToken(QNYBean qnyTokenBean) {
                        String token = qnyTokenBean.getToken();
                        // This follows the same upload-then-edit sequence as uploadImageToQiniu,
                        // except that the URL goes into shop_logo and success is reported through
                        // showSuccess.
                        CommonUtils.createUploadManager().put(imagePath, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(final String key, ResponseInfo info, final JSONObject res) {
                                LogUtils.logObject(TAG, info);
                                if (info.isOK()) {
                                    try {
                                        final String imageKey = res.getString("key");
                                        EditShopBean shopBean = new EditShopBean();
                                        shopBean.setShop_id("" + AppApplication.getShopBean().getShopId());

                                        EditShopBean.ChangeContent changeContent = new EditShopBean.ChangeContent();
                                        changeContent.setShop_logo(BaseUrl.IMAGE_BASE_URL + imageKey);
                                        shopBean.setChange_content(changeContent);
                                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(shopBean));
                                        HttpUtil.getInstance().toSubscribe(Api.getDefault().editShopInfo("index.php/shop/topapi?method=shop.editInfo", body, "v2")
                                                , new ProgressSubscriber(activity, false) {
                                                    @Override
                                                    protected void _onNext(Object o) {
                                                        // The HUD is closed before the view is told the new
                                                        // logo URL.
                                                        ProgressHudUtils.dismissProgress();
                                                        if (ObjectUtils.isNotEmpty(getView())) {
                                                            getView().showSuccess(BaseUrl.IMAGE_BASE_URL + imageKey);
                                                        }
                                                    }
                                                }, activity.getLifeCycleSubject());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressHudUtils.dismissProgress();
                                                if (ObjectUtils.isNotEmpty(getView())) {
                                                    getView().showSuccess(null);
                                                }
                                            }
                                        });

                                    }
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressHudUtils.dismissProgress();
                                            if (ObjectUtils.isNotEmpty(getView())) {
                                                getView().showSuccess(null);
                                            }
                                        }
                                    });
                                }
                            }
                        }, new UploadOptions(null, originalImageType, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // 忽略上传进度
                            }
                        }, null));
                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * 压缩并上传图片
     */
    public void compressAndUploadImage(final String imagePath) {
        // The custom Observable emits the compressed file path through onNext, or passes an
        // IOException to onError. It never calls onCompleted.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // compressImage receives the original path and 300, and the path it returns is
                    // what gets uploaded.
                    subscriber.onNext(BitmapUtil.compressImage(imagePath, 300));
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The HUD is shown when the subscription starts. It stays up through the
                        // token fetch and the upload, until a later handler dismisses it.
                        ProgressHudUtils.showProgress(activity, false);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String compressedImagePath) {
                        // The chain continues on the main thread, starting the token fetch with
                        // the compressed file's path.
                        uploadLicenseImage(compressedImagePath);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression failure closes the HUD and reports null to the view.
                        ProgressHudUtils.dismissProgress();
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showError(null);
                        }
                    }
                });

    }


}
