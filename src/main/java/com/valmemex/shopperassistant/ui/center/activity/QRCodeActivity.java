/*
 * Screen that shows the logged-in seller's QR card: name, round avatar, shop name and role come
 * from AppApplication, and the QR image is fetched from the shop API. The visible card layout is
 * rendered into a bitmap by getShareBitmap. That bitmap is then either shared through the Umeng
 * share board or written to DCIM by saveAction. Saving goes through QRCodeActivityPermissions, and
 * onRequestPermissionsResult hands the permission results back to that helper. shareBitmap holds
 * the last rendered card between rendering and a successful save.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.config.Constant;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.center.QRCodeBean;
import com.valmemex.shopperassistant.utils.BitmapUtil;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

import java.io.File;

public class QRCodeActivity extends AppBaseActivity {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.userType)
    TextView userType;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.sharePic)
    LinearLayout sharePic;
    /**
     * Last card snapshot taken by getShareBitmap; a successful save sets it back to null.
     */
    private Bitmap shareBitmap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("我的二维码");

        // Each profile block is filled only when its bean exists, so a missing login or shop
        // leaves the layout's default text.
        if (ObjectUtils.isNotEmpty(AppApplication.getLoginBean())) {
            username.setText(AppApplication.getLoginBean().getName());
            if (ObjectUtils.isNotEmpty(AppApplication.getLoginBean().getAvatar())) {
                com.bumptech.glide.Glide.with(this)
                        .load(AppApplication.getLoginBean().getAvatar())
                        .dontAnimate()
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this)})
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(avatar);
            }
        }

        if (ObjectUtils.isNotEmpty(AppApplication.getShopBean())) {
            shopName.setText(AppApplication.getShopBean().getShopName());
            // A sellerType of 0 shows the first role label, and any other value shows the second.
            userType.setText(AppApplication.getShopBean().getSellerType() == 0 ? "（店长）" : "（店主）");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Without a shop bean there is no shop id to request a QR code for, so no request is made.
        if (!ObjectUtils.isNotEmpty(AppApplication.getShopBean())) {
            return;
        }
        // The shop id is sent as a string, and a ProgressSubscriber with true shows a progress
        // indicator while the call runs, bound to this activity's lifecycle subject.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getQRCode("index.php/shop/topapi?method=shop.qrcode", AppApplication.getShopBean().getShopId() + ""), new ProgressSubscriber<QRCodeBean>(this, true) {

            @Override
            protected void _onNext(QRCodeBean t) {
                showQRCode(t);
            }

            protected void showQRCode(final QRCodeBean qrCodeBean) {
                if (ObjectUtils.isNotEmpty(qrCodeBean) && ObjectUtils.isNotEmpty(qrCodeBean.getQrcode())) {
                    // The server value may carry a data-URI style prefix, so only the text after
                    // the first comma is decoded. For "prefix,QUJD" the input is "QUJD". With no
                    // comma, indexOf gives -1, the substring starts at 0, and the whole string is
                    // decoded.
                    final byte[] decode = Base64.decode(qrCodeBean.getQrcode().substring(qrCodeBean.getQrcode().indexOf(",") + 1), Base64.NO_PADDING);
                    // Glide decodes the raw image bytes itself, so no Bitmap is built here.
                    com.bumptech.glide.Glide.with(QRCodeActivity.this).load(decode).into(qrcode);
                }
            }
        }, getLifeCycleSubject());
    }

    @OnClick({R.id.save, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The save path runs through the permission helper instead of calling saveAction
                // directly, so storage permission is handled first.
                QRCodeActivityPermissions.saveWithPermissionCheck(this);
                break;
            case R.id.share:
                ShareAction shareAction = new ShareAction(QRCodeActivity.this);
                // Only the platforms in the shared constant list appear on the share board, and a
                // tap on one goes to shareListener.
                shareAction.setDisplayList(Constant.ShareMediaList.shareMedias);
                shareAction.setShareboardclickCallback(shareListener);
                shareAction.open();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QRCodeActivityPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Each platform tap takes a fresh snapshot of the card, so the shared image matches what is on
     * screen at that moment.
     */
    private ShareBoardlistener shareListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = new UMImage(QRCodeActivity.this, getShareBitmap());
            ShareAction shareAction = new ShareAction(QRCodeActivity.this);
            shareAction.setPlatform(share_media);
            shareAction.withMedia(image);
            shareAction.share();
        }
    };

    /**
     * buildDrawingCache renders sharePic into its drawing cache, and getDrawingCache returns that
     * bitmap. The result is also kept in shareBitmap.
     */
    public Bitmap getShareBitmap() {
        //获取视图
        sharePic.buildDrawingCache();
        //获取bitmap
        shareBitmap = sharePic.getDrawingCache();
        return shareBitmap;
    }

    void showPermissionDeniedToast() {
        ToastUtil.show("该功能需要存储卡权限，请授权");
    }

    /**
     * Dialog whose right button dismisses it and opens the system permission settings for this
     * app; the left button only dismisses.
     */
    void showPermissionSettingsDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要存储卡权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(QRCodeActivity.this);
                    }
                }).setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * The snapshot is taken here on the calling thread, before the work moves to the io scheduler,
     * because views may only be touched from the UI thread.
     */
    void saveAction() {
        final Bitmap bitmap = getShareBitmap();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                // The file name is "valmemex" plus the current time in milliseconds, so saves made
                // in different milliseconds do not overwrite each other.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "valmemex" + System.currentTimeMillis() + ".jpeg");
                // The bitmap is compressed at quality 50.
                if (BitmapUtil.saveCompressedBitmap(bitmap, file.getAbsolutePath(), 50)) {
                    subscriber.onNext(file.getAbsolutePath());
                } else {
                    // A null path is the failure signal, and the main-thread observer turns it
                    // into the failure toast.
                    subscriber.onNext(null);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String path) {
                if (ObjectUtils.isNotEmpty(path)) {
                    ToastUtil.show("保存成功:" + path);
                    Uri uri = Uri.parse("file:///" + path);
                    // The media scanner broadcast makes the new file appear in the gallery.
                    QRCodeActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    if (shareBitmap != null) {
                        shareBitmap = null;
                    }
                } else {
                    ToastUtil.show("保存失败");
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.show("保存失败");
            }
        });
    }
}
