/*
 * Shows the shop's payment QR code for one pay type and lets the user replace it with an image
 * from the gallery. onCreate reads the pay type from the arguments, and initData shows a default
 * drawable for that type. Tapping the container hands off to CollectCodePermissions, and
 * permission results are routed back to it. A picked image arrives in onActivityResult and goes
 * through uploadImage, which chains three async steps: fetch an upload token, upload the file,
 * then register the resulting URL for this shop and pay type. On success the host activity is
 * notified and the new image replaces the one in qrcode.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.common.QNYBean;
import com.valmemex.shopperassistant.ui.shop.activity.CollectCodeActivity;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ProgressHudUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺收款码
 */
public class CollectCodeFragment extends BaseFragment {
    /**
     * Request code given to the image selector; onActivityResult acts only on this code and
     * ignores any other.
     */
    private static final int REQUEST_PICK_IMAGE = 11;

    /**
     * Set in onCreate from the "param1" argument and null if no arguments were given; it picks the
     * default drawable in initData and is sent as pay_type when an upload is registered.
     */
    private String payType;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    /**
     * Tapping this view starts the permission request set up in initView.
     */
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * 获得该类的实例
     */

    public static CollectCodeFragment newInstance(String param1) {
        // The pay type is kept in the arguments bundle under "param1" so onCreate can read it
        // back, including after the fragment is recreated.
        CollectCodeFragment fragment = new CollectCodeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 上传图片
     *
     * @param path 路径
     */
    private void uploadImage(String path) {
        // First step of the chain: the token request must succeed before any file is sent, and
        // each later step runs inside the callback of the one before it.
        HttpUtil.getInstance().toSubscribe(
                Api.getDefault().getQNYToken("index.php/shop/topapi?method=item.getUploadToken"),
                new ProgressSubscriber<QNYBean>(getContext(), true) {
                    @Override
                    public void onNext(QNYBean bean) {
                        // All upload work continues from here, once a token has been received.
                        onTokenReceived(bean);
                    }

                    // Empty and does not call super, so completing the token request adds no work
                    // of its own.
                    @Override
                    public void onCompleted() {

                    }

                    // Uploads the local file at path using the fetched token. No key is passed, so
                    // the key under which the file was stored is read from the upload response
                    // instead.
                    private void onTokenReceived(QNYBean bean) {
                        final String token = bean.getToken();
                        UploadManager uploadManager = CommonUtils.createUploadManager();
                        uploadManager.put(path, null, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String uploadKey, ResponseInfo info, JSONObject response) {
                                        // Only a successful upload goes on to register the image.
                                        // Any failure dismisses the progress HUD and shows the
                                        // "上传失败" toast.
                                        if (info.isOK()) {
                                            try {
                                                // getString throws JSONException if the response has
                                                // no "key"; the catch below then treats it like a
                                                // failed upload.
                                                final String key = response.getString("key");
                                                final Map<String, String> params = new HashMap<>();
                                                // The shop id comes from the app-wide shop bean and
                                                // is turned into a string by appending "".
                                                params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                                                params.put("pay_type", payType);
                                                // The stored URL is the image base URL followed by
                                                // the key; for a key "abc.jpg" it is IMAGE_BASE_URL
                                                // + "abc.jpg". The same string is loaded into qrcode
                                                // after registration.
                                                params.put("image_url", BaseUrl.IMAGE_BASE_URL + key);
                                                HttpUtil.getInstance().toSubscribe(
                                                        Api.getDefault().uploadCollectImage("index.php/shop/topapi?method=shop.upload.collectImg", params),
                                                        new ProgressSubscriber<Object>(CollectCodeFragment.this.getContext(), false) {
                                                            @Override
                                                            protected void _onNext(Object o) {
                                                                // The cast assumes the host is CollectCodeActivity;
                                                                // any other host would throw ClassCastException
                                                                // here.
                                                                CollectCodeActivity activity = (CollectCodeActivity) CollectCodeFragment.this.getActivity();
                                                                activity.onCodeUploaded();
                                                                // The progress HUD is dismissed by hand once
                                                                // registration succeeds.
                                                                ProgressHudUtils.dismissProgress();
                                                                // Shows the just-registered image without waiting
                                                                // for the host to reload it.
                                                                Glide.with(CollectCodeFragment.this.getContext()).load(BaseUrl.IMAGE_BASE_URL + key)
                                                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                                                        .into(qrcode);
                                                            }
                                                        },
                                                        getLifecycleSubject());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // The HUD and toast are touched through
                                                // runOnUiThread, so they run on the UI thread
                                                // whichever thread delivers the upload callback.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ProgressHudUtils.dismissProgress();
                                                        ToastUtil.show("上传失败");
                                                    }
                                                });
                                            }
                                        } else {
                                            // The same UI-thread path is used for a non-OK upload
                                            // result.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressHudUtils.dismissProgress();
                                                    ToastUtil.show("上传失败");
                                                }
                                            });
                                        }
                                    }
                                },
                                new UploadOptions(null, "image/jpeg", false,
                                        new UpProgressHandler() {
                                            // The progress callback is empty, so no percentage is
                                            // shown during the upload; the options send the file
                                            // with MIME type image/jpeg whatever its real format.
                                            @Override
                                            public void progress(String key, double percent) {

                                            }
                                        }, null));

                    }

                }, getLifecycleSubject());

    }

    /**
     * 选择图片
     */
    void pickImage() {
        // The selector result comes back to onActivityResult under REQUEST_PICK_IMAGE, where only
        // the first returned path is uploaded.
        CommonUtils.openImageSelectorForFragment(this, 1, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only "wechat" and "alipay" have a default drawable; any other pay type, including null,
        // leaves qrcode as the layout defines it.
        if ("wechat".equals(payType)) {
            Glide.with(this).load(Integer.valueOf(R.drawable.original_img_wechat)).into(qrcode);
        } else if ("alipay".equals(payType)) {
            Glide.with(this).load(Integer.valueOf(R.drawable.original_img_alipay)).into(qrcode);
        }
    }

    void showCameraPermissionToast() {
        ToastUtil.show("该功能需要相机权限，请授权");
    }

    public void showQrcode(String url) {
        // A null or empty url is ignored, so the current image stays in place.
        if (ObjectUtils.isNotEmpty(url)) {
            Glide.with(getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(qrcode);
        }
    }

    void showPermissionDialog() {
        // The right button dismisses the dialog and opens the permission settings; the left button
        // only dismisses it.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setContent("该功能需要相机及存储卡权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(getActivity());
                    }
                })
                .setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_code;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; network calls are made directly through HttpUtil in uploadImage.
        return null;
    }

    @Override
    protected void initView() {
        // The tap asks CollectCodePermissions to request camera permissions, and the outcome comes
        // back through onRequestPermissionsResult.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectCodePermissions.requestCameraPermissions(CollectCodeFragment.this);
            }
        });

    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    List<String> datas = Matisse.obtainPathResult(data);
                    if (datas != null) {
                        uploadImage(datas.get(0));
                    }
                    break;
            }

        }
        // super runs after the local handling for every request code, so base handling still sees
        // the result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payType = getArguments().getString("param1");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed on to CollectCodePermissions, which
        // decides what to do next.
        CollectCodePermissions.onPermissionsResult(this, requestCode, grantResults);
    }


}
