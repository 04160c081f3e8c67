/*
 * Submits user feedback with optional images. sendFeedback compresses each image item off the main
 * thread into imageFiles. It then either submits at once or fetches a Qiniu upload token.
 * uploadImage sends the files one at a time: each successful completion appends a URL to imageUrls
 * and starts the next file, and the last one calls submitFeedback, which adds the joined URLs to
 * the request parameters. These fields are shared state for the chain, so a new sendFeedback call
 * resets them and only one submission should run at a time; every failure path dismisses the
 * progress HUD and reports onResult(false).
 */
package com.valmemex.shopperassistant.ui.center.presenter;

import android.webkit.MimeTypeMap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valmemex.shopperassistant.base.ActivityLifeCycleEvent;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.model.bean.shop.MediaType;
import com.valmemex.shopperassistant.ui.center.callback.StatusCallback;
import com.valmemex.shopperassistant.utils.BitmapUtil;
import com.valmemex.shopperassistant.utils.LogUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类描述：意见反馈 接口
 */

public class FeedbackPresenter extends BasePresenter<StatusCallback> {

    private AppBaseActivity activity;

    private UploadManager uploadManager;
    private String uploadToken;

    /**
     * Compressed copies of the image items, filled by sendFeedback; uploadIndex points at the one
     * currently uploading and is advanced only after a successful upload.
     */
    private List<File> imageFiles;
    private Map<String, String> feedbackParams;
    private List<MediaType> mediaList;

    private int uploadIndex = 0;

    /**
     * Comma-terminated list of uploaded image URLs, e.g. after two uploads it is base+a,base+b,
     * with a trailing comma that submitFeedback trims.
     */
    private String imageUrls = "";

    public FeedbackPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes the extension from the path and maps it to a MIME type with Android's MimeTypeMap; an
     * extension with no mapping yields null.
     */
    private String getMimeType(String url) {
        String suffix = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * Uploads one file with a null key and, on completion, either starts the next file recursively
     * or finishes the chain; progress reporting is a no-op and the cancel signal always returns
     * false, so an upload in flight is never cancelled.
     */
    private void uploadImage(final String token, File file, final String mimeType) {
        uploadManager.put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // A completion arriving after uploadIndex has reached the end of the list is
                    // ignored.
                    if (uploadIndex < imageFiles.size()) {
                        if (info.isOK()) {
                            // The compressed copy is deleted once uploaded, then the index moves
                            // on; an upload that fails leaves its file in place.
                            imageFiles.get(uploadIndex).delete();
                            uploadIndex++;
                            String path = response.getString("key");
                            LogUtils.logObject("FeedbackPresenter", path);
                            imageUrls = imageUrls + BaseUrl.IMAGE_BASE_URL + path + ",";

                            if (uploadIndex < imageFiles.size()) {
                                File image = imageFiles.get(uploadIndex);
                                String mimeType2 = getMimeType(image.getAbsolutePath());
                                // Later files get a MIME type from their extension, while the
                                // first is always sent as image/jpeg by onTokenLoaded.
                                uploadImage(token, imageFiles.get(uploadIndex), mimeType2);
                            } else {
                                submitFeedback();
                            }
                        } else {
                            // Failure reporting is posted to the UI thread because it touches the
                            // HUD and the view from inside the upload callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressHudUtils.dismissProgress();
                                    if (ObjectUtils.isNotEmpty(getView())) {
                                        getView().onResult(false);
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A response without a key string ends the chain here with the same failure
                    // report as a failed upload.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().onResult(false);
                            }
                        }
                    });
                }
            }
        }, new UploadOptions(null, mimeType, false, new UpProgressHandler() {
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

    // 获取七牛token
    private void fetchUploadToken() {

        // Progress display is off here; the HUD was already shown by sendFeedback and is dismissed
        // by whichever path ends the chain.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getQNYToken("index.php/shop/topapi?method=item.getUploadToken"), new ProgressSubscriber(activity, false) {
            @Override
            public void onCompleted() {

            }

            // onNext is overridden directly rather than _onNext, and onCompleted is empty, so any
            // handling ProgressSubscriber does in those two methods is bypassed.
            @Override
            public void onNext(Object o) {
                onTokenLoaded((QNYBean) o);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ProgressHudUtils.dismissProgress();
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onResult(false);
                }
            }

            public void onTokenLoaded(QNYBean qnyBean) {
                try {
                    uploadToken = qnyBean.getToken();
                    // 512 * 1024 is 524288 bytes per chunk, and 2 * 1024 * 1024 is 2097152 bytes,
                    // the size above which chunked upload is used.
                    Configuration config = new Configuration.Builder()
                            .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                            .putThreshhold(2 * 1024 * 1024)   // 启用分片上传阀值
                            .connectTimeout(10)           // 链接超时
                            .useHttps(true)               // 是否使用https上传域名
                            .responseTimeout(60)          // 服务器响应超时
                            .build();
                    uploadManager = new UploadManager(config);
                    uploadIndex = 0;
                    uploadImage(uploadToken, imageFiles.get(uploadIndex), "image/jpeg");
                } catch (Exception e) {
                    // Catches anything thrown while reading the token, building the manager or
                    // starting the first upload, such as a null bean.
                    ProgressHudUtils.dismissProgress();
                    if (ObjectUtils.isNotEmpty(getView())) {
                        getView().onResult(false);
                    }
                }
            }
        }, activity.getLifeCycleSubject());
    }


    // 最终提交
    private void submitFeedback() {
        // With no uploaded images imageUrls is still empty and list_image is left out; otherwise
        // substring to the last comma drops the trailing one, e.g. u1,u2, becomes u1,u2.
        if (ObjectUtils.isNotEmpty(imageUrls)) {
            feedbackParams.put("list_image", imageUrls.substring(0, imageUrls.lastIndexOf(",")));
        }

        HttpUtil.getInstance().toSubscribe(Api.getDefault().feedback("index.php/shop/topapi?method=shop.feedback", feedbackParams), new ProgressSubscriber<Object>(activity, false) {

            @Override
            protected void _onNext(Object o) {
                if (getView() != null) {
                    ProgressHudUtils.dismissProgress();
                    if (ObjectUtils.isNotEmpty(getView())) {
                        getView().onResult(true);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ProgressHudUtils.dismissProgress();
                if (ObjectUtils.isNotEmpty(getView())) {
                    getView().onResult(false);
                }
            }

        }, ActivityLifeCycleEvent.PAUSE, activity.getLifeCycleSubject());
    }

    /**
     * Entry point: stores the parameters and media list and clears imageUrls before compressing,
     * so URLs from an earlier submission are not carried over.
     */
    public void sendFeedback(Map<String, String> params, List<MediaType> mediaList) {
        this.feedbackParams = params;
        this.mediaList = mediaList;
        this.imageUrls = "";

        //压缩图片
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                imageFiles = new ArrayList<>();
                try {
                    // Only items of type 1 are compressed, each via BitmapUtil with the argument
                    // 300; other media types are skipped and never uploaded.
                    int size = mediaList.size();
                    for (int i = 0; i < size; i++) {
                        // 类型 1：图片
                        if (mediaList.get(i).getItemType() == 1) {
                            String upImage = BitmapUtil.compressImage(mediaList.get(i).getUrl(), 300);
                            File file = new File(upImage);
                            imageFiles.add(file);
                        }
                    }

                    // A single value signals that compression finished; an IOException from any
                    // item aborts the whole batch through onError, which dismisses the HUD.
                    subscriber.onNext("success");
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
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
                    public void call(String value) {

                        // Runs on the main thread: with at least one compressed file the token
                        // fetch starts the upload chain, otherwise the feedback is submitted
                        // without images.
                        if (imageFiles.size() > 0) {
                            fetchUploadToken();
                        } else {
                            submitFeedback();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ProgressHudUtils.dismissProgress();
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().onResult(false);
                        }
                    }
                });

    }
}
