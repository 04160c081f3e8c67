/*
 * Lets the user change the shop's contact phone. The field is filled from the "phone" intent
 * extra. Submit accepts the trimmed text only if it is non-empty and passes
 * CommonUtils.isMobileNumber, then sends it as the mobile change for the current shop. On success
 * the number goes back to the caller under the same "phone" key and the screen closes.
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
 *     desc   : 修改店铺联系方式
 * </pre>
 */
public class EditShopPhoneActivity extends AppBaseActivity {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the request is sent directly from the submit handler.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_shop_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("修改联系方式");
        editText.setHint("请输入联系方式");

        // When the extra is missing or empty, the field stays blank and shows the hint.
        String mobile = getIntent().getStringExtra("phone");
        if (ObjectUtils.isNotEmpty(mobile)) {
            editText.setText(mobile);
            editText.setSelection(mobile.length());
        }
    }

    @Override
    protected void initViews() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = editText.getText().toString().trim();
                // Both checks must pass. An empty field and a number rejected by isMobileNumber
                // get the same prompt, and neither sends a request. Trimming first means the check
                // sees the text without surrounding spaces.
                if (ObjectUtils.isNotEmpty(phone) && CommonUtils.isMobileNumber(phone)) {
                    EditShopBean editShopBean = new EditShopBean();
                    editShopBean.setShop_id("" + AppApplication.getShopBean().getShopId());
                    EditShopBean.ChangeContent content = new EditShopBean.ChangeContent();
                    // Only mobile is set, so just the contact number is sent for change.
                    content.setMobile(phone);
                    editShopBean.setChange_content(content);
                    String json = JsonUtils.toJson(editShopBean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    HttpUtil.getInstance().toSubscribe(
                            Api.getDefault().editShopInfo("index.php/shop/topapi?method=shop.editInfo", body, "v2"),
                            new ProgressSubscriber<Object>(EditShopPhoneActivity.this, true) {
                                @Override
                                protected void _onNext(Object t) {
                                    // Only success is handled: it confirms, returns the number
                                    // under "phone" with RESULT_OK, and finishes. Other outcomes
                                    // set no result here.
                                    ToastUtil.showToast("修改成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", phone);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, getLifeCycleSubject());
                } else {
                    ToastUtil.showToast("请输入有效的联系方式");
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs on ACTION_UP only, once per tap. The event then always goes on to super,
        // so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
