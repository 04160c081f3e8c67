/*
 * Edits the seller's personal profile. updateSex changes one field directly, while uploadAvatar
 * chains three steps: it fetches a Qiniu token, uploads the image file, then saves its full URL as
 * seller_logo. Both edits go to the same editPersonal endpoint as shop_id, field and value
 * parameters, so the shop bean must be set. Avatar results reach the view through onSuccess with
 * the URL, or with null when the upload fails.
 */
package com.valmemex.shopperassistant.ui.center.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.ui.center.callback.TextCallback;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：个人资料 接口
 */

public class ProfilePresenter extends BasePresenter<TextCallback> {

    private AppBaseActivity activity;

    public ProfilePresenter(AppBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The request shows progress; on success the view's onError callback receives the submitted
     * sex value, and no error override is given here.
     */
    public void updateSex(final String sex) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
        params.put("field", "sex");
        params.put("value", sex);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().editInfo("index.php/shop/topapi?method=account.editPersonal.data", params),
                new ProgressSubscriber<Object>(activity, true) {

                    @Override
                    protected void _onNext(Object o) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            getView().onError(sex);
                        }
                    }
                }, activity.getLifeCycleSubject());
    }

    /**
     * The token request is created with progress on; onCompleted and onNext are overridden
     * directly, and the HUD is dismissed explicitly in the handlers below.
     */
    public void uploadAvatar(final String filePath) {

        HttpUtil.getInstance().toSubscribe(Api.getDefault().getQNYToken("index.php/shop/topapi?method=item.getUploadToken"), new ProgressSubscriber(activity, true) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                onTokenLoaded((QNYBean) o);
            }

            public void onTokenLoaded(QNYBean qnyBean) {
                String token = qnyBean.getToken();
                // The manager comes from CommonUtils.createUploadManager rather than the inline
                // Configuration used by FeedbackPresenter.
                UploadManager uploadManager = CommonUtils.createUploadManager();
                // The file is uploaded by path with a null key and labelled image/jpeg; progress
                // callbacks are ignored and no cancel signal is passed.
                uploadManager.put(filePath, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // info.isOK() decides the branch; an unsuccessful upload reports
                        // onSuccess(null) without touching the profile.
                        if (info.isOK()) {
                            try {
                                final String path = response.getString("key");
                                Map<String, String> params = new HashMap<>();
                                params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                                params.put("field", "seller_logo");
                                // The saved value is the full URL, IMAGE_BASE_URL followed by the
                                // key the upload returned, and the same string is passed to the
                                // view.
                                params.put("value", BaseUrl.IMAGE_BASE_URL + path);
                                // Progress is off for this save; its _onNext dismisses the HUD
                                // before handing the URL to the view.
                                HttpUtil.getInstance().toSubscribe(Api.getDefault().editInfo("index.php/shop/topapi?method=account.editPersonal.data", params),
                                        new ProgressSubscriber(activity, false) {
                                            @Override
                                            protected void _onNext(Object o) {
                                                ProgressHudUtils.dismissProgress();
                                                if (ObjectUtils.isNotEmpty(getView())) {
                                                    getView().onSuccess(BaseUrl.IMAGE_BASE_URL + path);
                                                }
                                            }
                                        }, activity.getLifeCycleSubject());
                            } catch (JSONException e) {
                                // A response without a key string is reported like a failed
                                // upload, via onSuccess(null) on the UI thread.
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressHudUtils.dismissProgress();
                                        if (ObjectUtils.isNotEmpty(getView())) {
                                            getView().onSuccess(null);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Posted with runOnUiThread since this runs inside the upload
                            // completion callback and touches the HUD and the view.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressHudUtils.dismissProgress();
                                    if (ObjectUtils.isNotEmpty(getView())) {
                                        getView().onSuccess(null);
                                    }
                                }
                            });
                        }
                    }
                }, new UploadOptions(null, "image/jpeg", false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, null));
            }
        }, activity.getLifeCycleSubject());

    }

}
