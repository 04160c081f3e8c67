/*
 * Publishes or edits a commodity. Local images are compressed, then those files and an optional
 * local voice recording are uploaded one at a time to cloud storage. The returned URLs are merged
 * with the images that are already remote into a form posted to item.add. publishCommodity
 * collects the files on an io thread and then calls either fetchUploadToken or submitCommodity.
 * uploadFile steps through pendingFiles by recursion on uploadIndex and calls submitCommodity
 * after the last file. The steps share state through fields that publishCommodity resets, so only
 * one publish should run at a time. loadEditInfo is separate and forwards existing item details to
 * the view.
 */
package com.valmemex.shopperassistant.ui.shop.presenter;

import android.webkit.MimeTypeMap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valmemex.shopperassistant.base.ActivityLifeCycleEvent;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.model.bean.shop.EditCommodityResultBean;
import com.valmemex.shopperassistant.model.bean.shop.MediaType;
import com.valmemex.shopperassistant.ui.shop.callback.EditCommodityView;
import com.valmemex.shopperassistant.utils.BitmapUtil;
import com.valmemex.shopperassistant.utils.LogUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommodityPublishPresenter extends BasePresenter<EditCommodityView> {
    private static final String TAG = CommodityPublishPresenter.class.getSimpleName();
    private AppBaseActivity activity;
    /**
     * The token returned by item.getUploadToken, reused for every file uploaded in one publish.
     */
    private String uploadToken;
    /**
     * Rebuilt on each token fetch, so its configuration matches the current publish.
     */
    private UploadManager uploadManager;
    /**
     * The files still to upload, in order: compressed local images first, then the voice file last
     * when hasVoiceFile is true.
     */
    private List<File> pendingFiles;
    /**
     * The caller's full media list, local and remote, in display order; submitCommodity walks it
     * to rebuild list_image.
     */
    private List<MediaType> mediaItems;
    private Map<String, String> formParams;
    /**
     * Full URLs of the uploaded files, in pendingFiles order, cleared at the start of each
     * publish.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * True when the last entry of pendingFiles is a local voice file; that file is then neither
     * deleted after upload nor placed among the image URLs.
     */
    private boolean hasVoiceFile = false;
    /**
     * Matters only when no new voice file is uploaded, and decides whether voice_url is sent as
     * the literal string null.
     */
    private boolean voiceEnabled;
    /**
     * Position in pendingFiles of the file being uploaded; reset to 0 on each token fetch and
     * advanced only after a successful upload.
     */
    private int uploadIndex = 0;

    public CommodityPublishPresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取文件类型
     */
    private String getMimeType(String path) {

        // An extension that MimeTypeMap does not recognise makes the lookup below return null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * .mp4 and .amr are typed by suffix; anything else goes through MimeTypeMap.
     */
    private String getUploadType(File file) {
        // For example, /x/rec.amr gives audio/AMR and /x/a.jpg falls through to getMimeType; the
        // match is case-sensitive, so a path ending in .MP4 also falls through.
        String path = file.getAbsolutePath();
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        } else if (path.endsWith(".amr")) {
            return "audio/AMR";
        }
        return getMimeType(path);
    }

    /**
     * 开始上传
     */
    private void uploadFile(String uploadToken, File file, String type) {
        // A null key is passed, so the stored name is read back from the response's key field
        // instead of being chosen here.
        uploadManager.put(file, null, uploadToken, new UpCompletionHandler() {//complete 上传完成，在该方法中对上传结果解析，info为上传结果信息,response为上传之后的响应
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // A completion that arrives after the list is exhausted is ignored.
                    if (uploadIndex < pendingFiles.size()) {
                        if (info.isOK()) {//上传成功就删除磁盘的资源
                            // The uploaded compressed image is deleted. The voice entry is the file
                            // at voiceUrl itself, not a copy, so it is kept.
                            if (!(hasVoiceFile && uploadIndex == pendingFiles.size() - 1)) {
                                pendingFiles.get(uploadIndex).delete();
                            }
                            uploadIndex++;
                            // The key is appended to IMAGE_BASE_URL, so key abc gives
                            // IMAGE_BASE_URL followed by abc; a response without a key throws
                            // JSONException and ends the chain.
                            String url = response.getString("key");
                            LogUtils.logObject(TAG, url);
                            uploadedUrls.add(BaseUrl.IMAGE_BASE_URL + url);
                            if (uploadIndex < pendingFiles.size()) {//还有文件未上传，继续上传下一个
                                // Starting the next upload from inside the completion handler
                                // keeps uploads strictly sequential, and each file after the first
                                // gets its type from getUploadType.
                                uploadFile(uploadToken,pendingFiles.get(uploadIndex),getUploadType(pendingFiles.get(uploadIndex)));
                            } else {//可以发送商品信息了
                                // Reached only after the last pending file succeeds, so
                                // uploadedUrls is complete when the form is built.
                                submitCommodity();
                            }
                        } else {
                            //处理上传失败逻辑
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressHudUtils.dismissProgress();
                                    if (ObjectUtils.isNotEmpty(getView())) {
                                        getView().showProgress(false);
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response also stops the chain, with no further uploads and no
                    // submit.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressHudUtils.dismissProgress();
                            if (ObjectUtils.isNotEmpty(getView())) {
                                getView().showProgress(false);
                            }
                        }
                    });
                }
            }
        }, new UploadOptions(null, type, false, new UpProgressHandler() {//progress:进度百分比（0-1）
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {//cancelled：取消上传操作，true为取消上传，false为继续上传
            @Override
            public boolean isCancelled() {
                return false;
            }
        }));
    }

    /**
     * Called only from publishCommodity, and only when pendingFiles is non-empty; the first upload
     * starts once the token arrives.
     */
    private void fetchUploadToken() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().
                getQNYToken("index.php/shop/topapi?method=item.getUploadToken"), new ProgressSubscriber(activity, false) {

            // onCompleted and onNext are overridden directly rather than through the underscore
            // hooks used elsewhere, so the superclass bodies for these events do not run.
            @Override
            public void onCompleted() {

            }


            @Override
            public void onNext(Object object) {
                handleTokenResult((QNYBean) object);
            }

            public void handleTokenResult(QNYBean monkeyItem) {
                try {
                    uploadToken = monkeyItem.getToken();
                    //先配置上传配置
                    Configuration config = new Configuration.Builder()
                            .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                            .putThreshhold(2 * 1024 * 1024)   // 启用分片上传阀值
                            .connectTimeout(10)           // 链接超时（秒）
                            .useHttps(true)               // 是否使用https上传域名
                            .responseTimeout(60)          // 服务器响应超时（秒）
                            .build();
                    uploadManager = new UploadManager(config);
                    // Reset so that the upload chain starts at the first pending file.
                    uploadIndex = 0;
                    // Reached only when pendingFiles is non-empty. The first upload is typed
                    // image/jpeg unless it is the lone voice file.
                    String firstType = (hasVoiceFile && pendingFiles.size() == 1)
                            ? getUploadType(pendingFiles.get(0)) : "image/jpeg";
                    uploadFile(uploadToken, pendingFiles.get(0), firstType);
                } catch (Exception e) {
                    // Any exception here, such as a null bean, ends the publish with the progress
                    // UI hidden.
                    ProgressHudUtils.dismissProgress();
                    if (ObjectUtils.isNotEmpty(getView())) {
                        getView().showProgress(false);
                    }
                }


            }
        }, activity.getLifeCycleSubject());
    }

    /**
     * 提交商品信息
     */
    private void submitCommodity() {
        // shop_id, title, nospec and cat_id are added unconditionally, so each must be present in
        // formParams.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("shop_id", formParams.get("shop_id"))
                .add("title", formParams.get("title"))
                .add("nospec", formParams.get("nospec"))
                .add("cat_id", formParams.get("cat_id"));
        if (ObjectUtils.isNotEmpty(formParams.get("item_id"))) {
            builder.add("item_id", formParams.get("item_id"));
        }

        if (ObjectUtils.isNotEmpty(formParams.get("bn"))) {
            builder.add("bn", formParams.get("bn"));
        }

        if (ObjectUtils.isNotEmpty(formParams.get("desc"))) {
            builder.add("desc", formParams.get("desc"));
        }
        // A nospec value of 0 sends the sku string, and any other value sends the three single
        // prices instead; nospec must be non-null.
        if (formParams.get("nospec").equals("0")) {//多规格
            builder.add("sku", formParams.get("sku"));
        } else {
            builder.add("price", formParams.get("price"))
                    .add("mkt_price", formParams.get("mkt_price"))
                    .add("purchase_price", formParams.get("purchase_price"));
        }
        int idealImageEnd;
        if (hasVoiceFile) {//最后一个上传的文件是语音
            // The voice URL is the last uploaded URL because the voice file is queued last;
            // removing it afterwards leaves only image URLs in uploadedUrls.
            builder.add("voice_url", uploadedUrls.get(uploadedUrls.size() - 1));
            idealImageEnd = mediaItems.size();
            this.uploadedUrls.remove(this.uploadedUrls.size() - 1);
        } else {
            idealImageEnd = mediaItems.size();
        }
        // mediaItems must be non-empty here; a trailing item of type 3 is left out of the image
        // walk.
        if (mediaItems.get(mediaItems.size() - 1).getItemType() == 3) {
            idealImageEnd -= 1;
        }
        if (uploadedUrls.size() > 0) {
            String createImageStrings = "";
            int uploadIndex = 0;
            for (int i = 0; i < idealImageEnd; i++) {
                if (mediaItems.get(i).getUrl().startsWith("http") && mediaItems.get(i).getItemType() == 1) {
                    createImageStrings += mediaItems.get(i).getUrl() + ",";
                } else if (mediaItems.get(i).getItemType() != 2) {
                    createImageStrings += uploadedUrls.get(uploadIndex) + ",";
                    uploadIndex += 1;
                }
            }
            if (ObjectUtils.isNotEmpty(createImageStrings)) {
                // Drops the trailing comma.
                builder.add("list_image", createImageStrings.substring(0, createImageStrings.length() - 1));
            }
        } else {//全是网络的图片
            String createImageStrings = "";
            // With no uploads, every type-1 item is listed by its existing URL, in order.
            for (int i = 0; i < mediaItems.size(); i++) {
                if (mediaItems.get(i).getItemType() == 1) {
                    createImageStrings += mediaItems.get(i).getUrl() + ",";
                }
            }
            if (ObjectUtils.isNotEmpty(createImageStrings)) {
                builder.add("list_image", createImageStrings.substring(0, createImageStrings.length() - 1));
            }
        }
        if (!hasVoiceFile) {//没有新的语音文件时，传 null 作为语音地址
            if(voiceEnabled){
                builder.add("voice_url", "null");
            }
        }
        FormBody body = builder.build();
        // Sent with version v2, and the subscription also receives ActivityLifeCycleEvent.PAUSE
        // along with the lifecycle subject.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().
                addNewCommodity("index.php/shop/topapi?method=item.add", body, "v2"), new ProgressSubscriber<Object>(activity, false) {


            @Override
            protected void _onError(String message) {
                super._onError(message);
                // Hides the HUD shown by publishCommodity; the view is not told of the failure.
                ProgressHudUtils.dismissProgress();
            }

            @Override
            protected void _onNext(Object t) {
                if (getView() != null) {
                    ProgressHudUtils.dismissProgress();
                    if (ObjectUtils.isNotEmpty(getView())) {
                        // showProgress(true) is the success signal to the view, while the failure
                        // paths earlier in the chain call showProgress(false).
                        getView().showProgress(true);
                    }
                }
            }

        }, ActivityLifeCycleEvent.PAUSE, activity.getLifeCycleSubject());
    }

    /**
     * 加载编辑信息
     */
    public void loadEditInfo(int itemId) {
        // The shop id and item id are sent as strings, and onNext is overridden directly rather
        // than _onNext.
        HttpUtil.getInstance().toSubscribe(Api.getDefault()
                        .getEditCommondityInfo("index.php/shop/topapi?method=item.itemEditInfo",
                                AppApplication.getInstance().getShopId() + "", itemId + ""),
                new ProgressSubscriber(activity, true) {

                    @Override
                    public void onNext(Object object) {
                        handleEditInfo((EditCommodityResultBean) object);
                    }

                    public void handleEditInfo(EditCommodityResultBean editCommodityResultBean) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().onEditResult(editCommodityResultBean);
                        }

                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * Stores the inputs for the later steps, collects the files to upload on an io thread, then on
     * the main thread either fetches a token or submits straight away. voiceUrl is uploaded only
     * when it is non-empty and does not start with http.
     */
    public void publishCommodity(Map<String, String> formParams, List<MediaType> mediaItems, String voiceUrl, boolean voiceEnabled) {
        this.formParams = formParams;
        this.mediaItems = mediaItems;
        this.voiceEnabled = voiceEnabled;
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Per-publish state is reset here; uploadedUrls is cleared rather than replaced.
                pendingFiles = new ArrayList<>();
                hasVoiceFile = false;
                uploadedUrls.clear();
                try {
                    for (int i = 0, n = mediaItems.size(); i < n; i++) {
                        if (mediaItems.get(i).getItemType() == 1
                                && !mediaItems.get(i).getUrl().startsWith("http")) {
                            // Only local type-1 items are compressed, with 300 passed to
                            // BitmapUtil; the returned path is the file that is uploaded and later
                            // deleted.
                            String path = BitmapUtil.compressImage(mediaItems.get(i).getUrl(), 300);
                            File file = new File(path);
                            pendingFiles.add(file);
                        }
                    }
                    if (ObjectUtils.isNotEmpty(voiceUrl) && !voiceUrl.startsWith("http")) {
                        File file = new File(voiceUrl);
                        hasVoiceFile = true;
                        // Queued last so that its URL ends up last in uploadedUrls, which
                        // submitCommodity relies on.
                        pendingFiles.add(file);
                    }
                    // The emitted value is unused; the subscriber acts on the fields filled above.
                    subscriber.onNext("success");
                } catch (IOException e) {
                    e.printStackTrace();
                    // A compression failure ends the publish with the progress UI hidden and
                    // nothing uploaded.
                    subscriber.onError(e);
                }

            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The HUD shown here is meant to stay up across the uploads and the submit.
                    ProgressHudUtils.showProgress(activity, false);
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // An empty list means every image is already remote and there is no new
                        // voice file, so no token is needed.
                        if (pendingFiles.size() > 0) {
                            fetchUploadToken();
                        } else {
                            submitCommodity();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ProgressHudUtils.dismissProgress();
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().showProgress(false);
                        }
                    }
                });
    }
}
