/*
 * Lets the user rename the shop. The field is filled from the "shopName" intent extra. Submit
 * sends the trimmed name as the shop_name change for the current shop. On success the name goes
 * back under the "name" result extra, a different key from the one read, and the screen closes.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.shop.EditShopBean;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <pre>
 *     desc   : 修改店铺名称
 * </pre>
 */
public class EditShopNameActivity extends AppBaseActivity {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the edit request is sent directly from the submit handler.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The username edit layout is reused here, so the title and hint are set in code in
        // initData.
        return R.layout.activity_edit_username;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("修改店铺名称");
        editText.setHint("请输入店铺名称");

        // When the extra is missing or empty, the field stays blank and shows only the hint.
        String shopName = getIntent().getStringExtra("shopName");
        if (ObjectUtils.isNotEmpty(shopName)) {
            editText.setText(shopName);
            editText.setSelection(shopName.length());
        }
    }

    @Override
    protected void initViews() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name of only spaces gets a prompt and no request. The value is
                // final so the success handler can return it.
                final String name = editText.getText().toString().trim();
                if (ObjectUtils.isNotEmpty(name)) {
                    EditShopBean editShopBean = new EditShopBean();
                    editShopBean.setShop_id("" + AppApplication.getShopBean().getShopId());
                    EditShopBean.ChangeContent content = new EditShopBean.ChangeContent();
                    // Only shop_name is set, so no other shop field is sent for change.
                    content.setShop_name(name);
                    editShopBean.setChange_content(content);
                    String json = JsonUtils.toJson(editShopBean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    HttpUtil.getInstance().toSubscribe(
                            Api.getDefault().editShopInfo("index.php/shop/topapi?method=shop.editInfo", body, "v2"),
                            new ProgressSubscriber<Object>(EditShopNameActivity.this, true) {
                                @Override
                                protected void _onNext(Object t) {
                                    // On success the caller must read the new name under "name",
                                    // not "shopName". Only success is handled here; other outcomes
                                    // set no result.
                                    ToastUtil.showToast("修改成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("name", name);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, getLifeCycleSubject());
                } else {
                    ToastUtil.showToast("请填写店铺名称");
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The check runs on ACTION_UP only. The event then always goes on to super, so normal
            // touch handling is kept.
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
