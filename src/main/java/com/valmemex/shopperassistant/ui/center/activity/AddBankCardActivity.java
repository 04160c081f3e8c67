/*
 * Bank-card binding screen with a card-number field and an icon in the title bar. Camera
 * permission results are passed to AddBankCardPermissionHelper. Refusal is handled by
 * onCameraDenied, which shows a toast, and by onCameraNeverAskAgain, which shows a dialog that can
 * open the app's permission settings through JumpPermissionManagement. The activity creates no
 * presenter.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.utils.JumpPermissionManagement;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.widgets.dialog.CustomDialog;

public class AddBankCardActivity extends AppBaseActivity {

    @BindView(R.id.cardNum)
    EditText cardNum;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("绑定银行卡");
        // The icon goes in the left drawable slot of rightView, and the other three slots are
        // cleared with 0.
        rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xianjin, 0, 0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initViews() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the framework handles the result, it is forwarded to
        // AddBankCardPermissionHelper with the request code and grant results.
        AddBankCardPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only shows a toast asking for camera permission.
     */
    void onCameraDenied() {
        ToastUtil.show("该功能需要相机权限，请授权");
    }

    void openCamera(){

    }

    /**
     * Builds a two-button CustomDialog. The right button dismisses the dialog and then opens the
     * permission settings screen for this activity; the left button only dismisses it.
     */
    void onCameraNeverAskAgain() {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setContent("该功能需要读取相机权限，请自行授权")
                .setRightButton("去授权", new CustomDialog.Builder.OnRightClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        JumpPermissionManagement.openPermissionSettings(AddBankCardActivity.this);

                    }
                }).setLeftButton("取消", new CustomDialog.Builder.OnLeftClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();

            }
        }).create().show();

    }
}
