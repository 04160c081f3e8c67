/*
 * Profile screen that shows and edits the logged-in user's avatar, name and gender, and also
 * offers password change and logout. Edits go through a ProfilePresenter, which reports back
 * through the TextCallback methods. onSuccess handles an uploaded avatar URL, and onError receives
 * the chosen sex value. After either callback, the updated login bean is written back to
 * AppPreferences as JSON. The avatar flow is a chain of results: the permission helper, then
 * pickImage with request 12, then a crop with request 13, then the upload. Name edits return under
 * request 14.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.message.UTrack;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.center.callback.TextCallback;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.ui.center.presenter.ProfilePresenter;
import com.valmemex.shopperassistant.ui.main.LogoutEvent;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.GetPicture;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;
import com.valmemex.shopperassistant.widgets.dialog.GenderDialog;
import com.zhihu.matisse.Matisse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends AppBaseActivity implements TextCallback {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.loginAccount)
    TextView loginAccount;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("个人信息");
        username.setText(AppApplication.getLoginBean().getName());
        phone.setText(AppApplication.getLoginBean().getMobile());
        loginAccount.setText(AppApplication.getLoginBean().getLoginAccount());
        // Only the exact strings "MALE" and "FEMALE" map to a gender label; any other value,
        // including null, shows the unset label.
        if ("MALE".equals(AppApplication.getLoginBean().getSex())) {
            gender.setText("男");
        } else if ("FEMALE".equals(AppApplication.getLoginBean().getSex())){
            gender.setText("女");
        } else {
            gender.setText("未设置");
        }
        if (ObjectUtils.isNotEmpty(AppApplication.getLoginBean().getAvatar())) {
            com.bumptech.glide.Glide.with(this)
                    .load(AppApplication.getLoginBean().getAvatar())
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(this)})
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(avatar);
        }
    }

    /**
     * Avatar upload result: a non-empty URL is stored in the login bean, saved to preferences,
     * loaded as a circular image, and posted as a UserInfoEvent so other screens can refresh their
     * avatar.
     */
    @Override
    public void onSuccess(String url) {
        if (ObjectUtils.isNotEmpty(url)) {
            AppApplication.getLoginBean().setAvatar(url);
            AppPreferences.setLoginData(JsonUtils.toJson(AppApplication.getLoginBean()));
            com.bumptech.glide.Glide.with(UserInfoActivity.this)
                    .load(url)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(UserInfoActivity.this)})
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(avatar);
            EventBus.getDefault().post(new CenterEvent.UserInfoEvent(url));
        } else {
            ToastUtil.show("上传失败");
        }
    }

    /**
     * Receives the chosen sex; "FEMALE" sets female, and any other value, including null, sets
     * male. The label and the login bean are updated, then the bean is saved.
     */
    @Override
    public void onError(String sex) {
        if ("FEMALE".equals(sex)) {
            gender.setText("女");
            AppApplication.getLoginBean().setSex("FEMALE");
        } else {
            gender.setText("男");
            AppApplication.getLoginBean().setSex("MALE");
        }
        AppPreferences.setLoginData(JsonUtils.toJson(AppApplication.getLoginBean()));
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from the overridable newPresenter, and the casts elsewhere in this
        // class rely on it being a ProfilePresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when RESULT_OK; a cancelled picker, crop or name edit is
        // ignored, and super is still called.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 12 is the request code pickImage passes to the image selector.
                case 12:
                    List<String> mSelected = Matisse.obtainPathResult(data);
                    if (mSelected != null) {
                        // Only the first selected path is cropped, and the crop result comes back
                        // under request 13.
                        GetPicture.prepareCropIntent(this, mSelected.get(0));
                        startActivityForResult(GetPicture.getCropIntent(), 13);
                    }
                    break;
                case 13://裁切后的数据
                    if (data != null) {
                        ((ProfilePresenter) presenter).uploadAvatar(GetPicture.getImagePath());
                    } else {
                        CommonUtils.showToast("剪切图片失败");
                    }
                    break;
                case 14:
                    // EditUsernameActivity returns the new name in the "name" extra, and an empty
                    // value leaves the label unchanged.
                    String name = data.getStringExtra("name");
                    if (ObjectUtils.isNotEmpty(name)) username.setText(name);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.passwordLayout, R.id.logout, R.id.avatarLayout, R.id.nameLayout, R.id.genderLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.passwordLayout:
                startActivity(new Intent(this, ModifyPasswordActivity.class).putExtra("from", "forget"));
                break;
            case R.id.logout:
                new CustomDialog.Builder(this)
                        .setTitle("注意")
                        .setContent("您确定要退出账号吗")
                        .setRightButton("确定", new CustomDialog.Builder.OnRightClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                // The logout event is posted first so its listeners can react,
                                // then the push alias is removed, then this screen finishes.
                                EventBus.getDefault().post(new LogoutEvent());
                                if (ObjectUtils.isNotEmpty(AppApplication.getShopBean())) {
                                    // The alias is the shop id and seller id joined by an
                                    // underscore, for example shop 8 and seller 21 give "8_21",
                                    // under the type "user_type".
                                    AppApplication.pushAgent.removeAlias(AppApplication.getShopBean().getShopId() + "_" + AppApplication.getLoginBean().getSellerId(), "user_type", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean b, String s) {

                                        }
                                    });
                                }
                                finish();
                            }
                        }).create().show();
                break;
            case R.id.avatarLayout:
                // The image picker is reached only through the permission helper;
                // onRequestPermissionsResult feeds the results back to it.
                UserInfoActivityPermissions.requestCameraAndStoragePermission(this);
                break;
            case R.id.nameLayout:
                Intent intent = new Intent(this, EditUsernameActivity.class);
                intent.putExtra("name", AppApplication.getLoginBean().getName());
                // Request 14 brings the edited name back to onActivityResult, and the current name
                // is passed in so the editor can show it.
                startActivityForResult(intent, 14);
                break;
            case R.id.genderLayout:
                new GenderDialog.Builder(this)
                        .setListener(new GenderDialog.OnGenderSelectedListener() {
                            @Override
                            public void onSelected(String gender) {
                                ((ProfilePresenter) presenter).updateSex(gender);
                            }
                        })
                        .create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserInfoActivityPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Factory kept separate from createPresenter so a subclass can supply another
     * ProfilePresenter.
     */
    protected ProfilePresenter newPresenter() {
        return new ProfilePresenter(this);
    }

    void pickImage() {
        // Request code 12 must match the case in onActivityResult that starts the crop.
        CommonUtils.openImageSelector(this, 1, 12);
    }

    void showPermissionDeniedToast() {
        ToastUtil.show("该功能需要相机权限，请授权");
    }

    void showPermissionSettingsDialog() {
        // Dialog whose right button dismisses it and opens the system permission settings for this
        // app; the left button only dismisses.
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要相机及存储卡权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(UserInfoActivity.this);
                    }
                }).setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
