/*
 * Shows a shop's details, received as a serializable "data" extra, and lets the user change them.
 * Name, phone, description and address are edited in separate screens started for results 11, 12,
 * 13 and 14, and onActivityResult writes each returned value into shopInfo and the matching view.
 * Logo and license image changes first go through ShopDetailPermissions with pendingRequestCode
 * recording which one. The logo then goes through picker (15), crop (16) and upload, and the
 * license image through picker (17) and compress-and-upload, both via ShopImagePresenter. The
 * presenter reports back through showSuccess for the logo and showError for the license image, and
 * name, logo and license changes are broadcast as ShopInfoChangeEvent on EventBus.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.bean.shop.ShopInfoBean;
import com.valmemex.shopperassistant.ui.shop.callback.MessageView;
import com.valmemex.shopperassistant.ui.shop.event.ShopInfoChangeEvent;
import com.valmemex.shopperassistant.ui.shop.presenter.ShopImagePresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.GetPicture;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;
import com.zhihu.matisse.Matisse;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class ShopDetailActivity extends AppBaseActivity implements MessageView {

    /**
     * Filled from the intent in initListeners. The click and result handlers read it without a
     * null check, so the screen assumes the "data" extra was supplied.
     */
    ShopInfoBean shopInfo;

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.licenseImage)
    ImageView licenseImage;

    /**
     * Holds 15 for a logo or 17 for a license image while the permission check runs, so
     * onCameraPermissionGranted opens the selector with the right code and the result reaches the
     * matching branch.
     */
    private int pendingRequestCode;

    @Override
    protected BasePresenter createPresenter() {
        // onActivityResult casts presenter to ShopImagePresenter, so an override of
        // createShopPresenter must return that type.
        return createShopPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("店铺信息");
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        shopInfo = (ShopInfoBean) getIntent().getSerializableExtra("data");
        if (shopInfo != null) {
            shopName.setText(shopInfo.getShop_name());
            phone.setText(shopInfo.getMobile());
            // Area and street address are joined with no separator; the address result branch
            // builds the same string.
            address.setText(shopInfo.getShop_area() + shopInfo.getShop_addr());
            // An empty description shows a placeholder text instead of a blank line.
            desc.setText(ObjectUtils.isNotEmpty(shopInfo.getShop_descript()) ? shopInfo.getShop_descript() : "暂无信息");

            if (ObjectUtils.isNotEmpty(shopInfo.getShop_logo())) {
                Glide.with(this)
                        .load(shopInfo.getShop_logo())
                        .bitmapTransform(new CropCircleTransformation(this))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(logo);
            }
            if (ObjectUtils.isNotEmpty(shopInfo.getLicense_img())) {
                Glide.with(this)
                        .load(shopInfo.getLicense_img())
                        .bitmapTransform(new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen
                                .dimen_radius), 0))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(licenseImage);
            }
        }
    }

    @OnClick({R.id.nameLayout, R.id.licenseImage, R.id.logoLayout, R.id.phoneLayout, R.id.addressLayout, R.id
            .descLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logoLayout:
                // A logo goes through three results: picker (15), crop (16), then upload.
                pendingRequestCode = 15;
                ShopDetailPermissions.checkPermissions(this);
                break;
            case R.id.licenseImage:
                // A license image skips cropping; the picker result (17) is uploaded directly.
                pendingRequestCode = 17;
                ShopDetailPermissions.checkPermissions(this);
                break;
            case R.id.nameLayout:
                // Each edit screen receives the current value and returns the new one under the
                // request code handled in onActivityResult.
                Intent intent = new Intent(this, EditShopNameActivity.class);
                intent.putExtra("shopName", shopInfo.getShop_name());
                startActivityForResult(intent, 11);
                break;
            case R.id.phoneLayout:
                Intent intent2 = new Intent(this, EditShopPhoneActivity.class);
                intent2.putExtra("phone", shopInfo.getMobile());
                startActivityForResult(intent2, 12);
                break;
            case R.id.addressLayout:
                Intent intent3 = new Intent(this, EditShopAddressActivity.class);
                // Address and area are passed only when non-empty, while the three region codes
                // are always passed.
                if (ObjectUtils.isNotEmpty(shopInfo.getShop_addr())) {
                    intent3.putExtra("address", shopInfo.getShop_addr());
                }
                if (ObjectUtils.isNotEmpty(shopInfo.getShop_area())) {
                    intent3.putExtra("area", shopInfo.getShop_area());
                }
                intent3.putExtra("province_code", shopInfo.getProvince_code());
                intent3.putExtra("city_code", shopInfo.getCity_code());
                intent3.putExtra("area_code", shopInfo.getArea_code());
                startActivityForResult(intent3, 14);
                break;
            case R.id.descLayout:
                Intent intent4 = new Intent(this, EditShopDescActivity.class);
                if (ObjectUtils.isNotEmpty(shopInfo.getShop_descript())) {
                    intent4.putExtra("desc", shopInfo.getShop_descript());
                }
                startActivityForResult(intent4, 13);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelled screens change nothing; super is called in every
        // case.
        if (resultCode == Activity.RESULT_OK) {
            String temp;
            List<String> mSelected;
            switch (requestCode) {
                case 11:
                    // The name is also written to the global shop bean and broadcast, unlike
                    // phone, description and address, which update only this screen.
                    temp = data.getStringExtra("name");
                    AppApplication.getShopBean()
                            .setShopName(temp);
                    shopInfo.setShop_name(temp);
                    shopName.setText(temp);

                    ShopInfoChangeEvent event = new ShopInfoChangeEvent();
                    event.shopName = temp;
                    EventBus.getDefault()
                            .post(event);
                    break;
                case 12:
                    temp = data.getStringExtra("phone");
                    shopInfo.setMobile(temp);
                    phone.setText(temp);
                    break;
                case 13:
                    temp = data.getStringExtra("desc");
                    shopInfo.setShop_descript(temp);
                    desc.setText(temp);
                    break;
                case 14:
                    temp = data.getStringExtra("address");
                    String area = data.getStringExtra("area");
                    address.setText(area + temp);
                    shopInfo.setShop_addr(temp);
                    shopInfo.setShop_area(area);
                    break;
                case 15:
                    // Only the first selected path is used; the selector is opened with a count of
                    // 1.
                    mSelected = Matisse.obtainPathResult(data);
                    if (mSelected != null) {
                        // Prepares the crop intent from the picked file, then starts it under 16
                        // so its result reaches the upload branch.
                        GetPicture.prepareCropIntent(this, mSelected.get(0));
                        startActivityForResult(GetPicture.getCropIntent(), 16);
                    }
                    break;
                case 17:
                    mSelected = Matisse.obtainPathResult(data);
                    if (mSelected != null) {
                        ((ShopImagePresenter) presenter).compressAndUploadImage(mSelected.get(0));
                    }
                    break;
                case 16:
                    // A null result intent from the crop screen is treated as a failed crop;
                    // otherwise the cropped file path is taken from GetPicture.
                    if (data != null) {
                        //返回有数据
                        ((ShopImagePresenter) presenter).uploadShopLogo(GetPicture.getImagePath());
                    } else {
                        CommonUtils.showToast("剪切图片失败");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The granted or denied outcome is resolved by ShopDetailPermissions using this activity
        // and the request code.
        ShopDetailPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void showSuccess(String shopLogo) {
        if (ObjectUtils.isNotEmpty(shopLogo)) {
            Glide.with(this)
                    .load(shopLogo)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(logo);

            ShopInfoChangeEvent event = new ShopInfoChangeEvent();
            event.shopLogo = shopLogo;
            EventBus.getDefault()
                    .post(event);
        } else {
            ToastUtil.show("上传logo失败");
        }
    }

    @Override
    public void showError(String image) {
        if (ObjectUtils.isNotEmpty(image)) {
            Glide.with(this)
                    .load(image)
                    .bitmapTransform(new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen
                            .dimen_radius), 0))
                    .into(licenseImage);
            ShopInfoChangeEvent event = new ShopInfoChangeEvent();
            event.licenseImage = image;
            EventBus.getDefault()
                    .post(event);
        } else {
            ToastUtil.show("上传营业执照失败");
        }
    }

    protected ShopImagePresenter createShopPresenter() {
        return new ShopImagePresenter(this);
    }

    void onCameraPermissionGranted() {
        // Opens the image selector for one image under the pending code, so the result is handled
        // by the 15 or 17 branch.
        CommonUtils.openImageSelector(this, 1, pendingRequestCode);
    }

    void onCameraPermissionDenied() {
        ToastUtil.show("该功能需要相机权限，请授权");
    }

    /**
     * Offers to open the system permission settings; cancel just closes the dialog.
     */
    void showPermissionSettingsDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要相机及存储卡权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(ShopDetailActivity.this);
                    }
                })
                .setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
