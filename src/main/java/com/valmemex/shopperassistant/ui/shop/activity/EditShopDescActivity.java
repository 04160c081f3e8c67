/*
 * Lets the user edit the shop description and save it to the server. initData fills the field and
 * a length counter from the "desc" intent extra, and a text watcher keeps the counter current.
 * Submit sends the trimmed text. On success the text goes back to the caller as the "desc" result
 * extra and the screen closes.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
 *     desc   : 修改店铺描述
 * </pre>
 */
public class EditShopDescActivity extends AppBaseActivity {

    @BindView(R.id.desc)
    EditText desc;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the request is built and sent directly in the submit handler.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_shop_desc;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("修改店铺描述");

        String shopDesc = getIntent().getStringExtra("desc");
        if (ObjectUtils.isNotEmpty(shopDesc)) {
            desc.setText(shopDesc);
            desc.setSelection(shopDesc.length());
            // The counter is set here as well as in the watcher so that prefilled text shows its
            // length, e.g. 12 characters gives "12/150". The 150 is only label text in this class.
            count.setText(shopDesc.length() + "/150");
        }
    }

    @Override
    protected void initViews() {
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                count.setText(s.length() + "/150");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is rejected. The value
                // is final so the anonymous subscriber can return the same text.
                final String shopDesc = desc.getText().toString().trim();
                if (ObjectUtils.isNotEmpty(shopDesc)) {
                    EditShopBean editShopBean = new EditShopBean();
                    editShopBean.setShop_id("" + AppApplication.getShopBean().getShopId());
                    EditShopBean.ChangeContent content = new EditShopBean.ChangeContent();
                    // Only the description is set on the change content, so just that field is
                    // sent for change.
                    content.setShop_descript(shopDesc);
                    editShopBean.setChange_content(content);
                    String json = JsonUtils.toJson(editShopBean);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    HttpUtil.getInstance().toSubscribe(
                            Api.getDefault().editShopInfo("index.php/shop/topapi?method=shop.editInfo", body, "v2"),
                            new ProgressSubscriber<Object>(EditShopDescActivity.this, true) {
                                @Override
                                protected void _onNext(Object t) {
                                    // Only success is handled here: it confirms, returns the saved
                                    // text under "desc" with RESULT_OK, and finishes. Other
                                    // outcomes set no result in this class.
                                    ToastUtil.showToast("修改成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("desc", shopDesc);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, getLifeCycleSubject());
                } else {
                    ToastUtil.showToast("请填写店铺描述");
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
            // Only ACTION_UP triggers the check, so it runs once per tap rather than on every move
            // event.
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        // The event is always passed on to super, so views still receive the touch after the
        // keyboard check.
        return super.dispatchTouchEvent(ev);
    }
}
