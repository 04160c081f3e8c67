/*
 * Lets the user change the name field of the current shop's account. The screen is prefilled from
 * the "name" intent extra. The submit button sends the trimmed text to the
 * account.editPersonal.data endpoint with field "name". On success it updates and re-persists the
 * cached login bean as JSON, posts a UserInfoEvent on EventBus, returns the new name to the caller
 * in a RESULT_OK intent and finishes.
 */
package com.valmemex.shopperassistant.ui.center.activity;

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
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditUsernameActivity extends AppBaseActivity {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("修改昵称");
        // The caller may pass the current name; when it is absent or empty the field stays blank.
        String name = getIntent().getStringExtra("name");
        if(ObjectUtils.isNotEmpty(name)){
            editText.setText(name);
            // Puts the cursor after the prefilled text so typing continues at the end instead of
            // at position 0.
            editText.setSelection(name.length());
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the request is issued straight from the submit click handler in initViews.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_username;
    }

    @Override
    protected void initViews() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // takes the else branch with the prompt toast.
                final String name = editText.getText().toString().trim();
                if(ObjectUtils.isNotEmpty(name)){
                    Map<String, String> params = new HashMap<>();
                    // The shop id is concatenated with "" to make it a string; this needs
                    // AppApplication to hold a shop bean at this point.
                    params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
                    params.put("field", "name");
                    params.put("value", name);

                    // Only _onNext is overridden, so every other outcome of the request is left to
                    // ProgressSubscriber's own handling.
                    HttpUtil.getInstance().toSubscribe(Api.getDefault().editInfo("index.php/shop/topapi?method=account.editPersonal.data", params), new ProgressSubscriber<Object>(EditUsernameActivity.this, true) {
                        @Override
                        protected void _onNext(Object o) {
                            ToastUtil.show("修改成功");
                            // Updates the in-memory login bean, then writes the whole bean back as
                            // JSON so the stored login data matches the in-memory copy.
                            LoginBean loginData = AppApplication.getLoginBean();
                            loginData.setName(name);
                            AppPreferences.setLoginData(JsonUtils.toJson(loginData));
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            // The event reaches any EventBus subscriber, while the result intent
                            // carries the new name only to the activity that started this one.
                            EventBus.getDefault().post(new CenterEvent.UserInfoEvent());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, getLifeCycleSubject());
                }else{
                    ToastUtil.show("请填写昵称");
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acting only on ACTION_UP runs the keyboard check once per tap instead of on every move
        // event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CommonUtils.hideKeyboardOnTouchOutside(this, ev);
        }
        // The event is always passed on, so taps still reach the views after the keyboard check.
        return super.dispatchTouchEvent(ev);
    }
}
