/*
 * Sets the password as the second registration step, for the phone number passed in the "phone"
 * extra. Two text watchers keep status icons and the complete button in sync: each needs 6 to 20
 * characters and equal texts. On a click, validateInput rechecks the fields and a setPassword
 * request is sent through HttpUtil. A LoginBean result is stored in memory and as JSON in
 * preferences, then SelectShopActivity opens and this screen finishes. No presenter is used, so
 * createPresenter returns null.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

public class RegisterSecondActivity extends AppBaseActivity {

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm)
    EditText confirm;
    @BindView(R.id.complete)
    Button complete;
    @BindView(R.id.confirmStatusImage)
    ImageView confirmStatusImage;
    @BindView(R.id.passwordStatusImage)
    ImageView passwordImage;
    /**
     * Set only by validateInput, from the untrimmed password text, and sent as-is to the server.
     */
    private String passwordValue;
    /**
     * Read from the "phone" extra in initData; the screen finishes when it is empty.
     */
    private String phoneNumber;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_second;
    }

    @Override
    protected void initViews() {

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked on the raw text, so spaces count; for example, 5 characters
                // show the error icon and disable complete.
                if (s.length() < 6 || s.length() > 20) {
                    passwordImage.setImageResource(R.drawable.register_error_icon);
                    passwordImage.setVisibility(View.VISIBLE);
                    complete.setEnabled(false);
                } else {
                    passwordImage.setImageResource(R.drawable.register_right_icon);
                    passwordImage.setVisibility(View.VISIBLE);
                    String confirmInput = confirm.getText().toString().trim();
                    // The confirm text is trimmed before comparing, while s is compared as typed.
                    // complete is enabled only when both fields pass the length rule and match.
                    if (ObjectUtils.isEmpty2(confirmInput) || confirmInput.length() < 6 || confirmInput.length() > 20 || !confirmInput.equals(s.toString())) {
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                        complete.setEnabled(false);
                    } else {
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_right_icon);
                        complete.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the password watcher, so whichever field is edited last decides the
                // icons and the button state.
                if (s.length() < 6 || s.length() > 20) {
                    confirmStatusImage.setVisibility(View.VISIBLE);
                    confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                    complete.setEnabled(false);
                } else {
                    String passwordInput = RegisterSecondActivity.this.password.getText().toString().trim();
                    if (ObjectUtils.isEmpty2(passwordInput) || passwordInput.length() < 6 || passwordInput.length() > 20 || !passwordInput.equals(s.toString())) {
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                        complete.setEnabled(false);
                    } else {
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_right_icon);
                        complete.setEnabled(true);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput repeats the checks on untrimmed text and shows a toast for the
                // first failing rule, so the request goes out only with a valid passwordValue.
                if (validateInput()) {
                    // Disabled to block repeat submissions; an error or a null result re-enables
                    // it.
                    complete.setEnabled(false);
                    HttpUtil.getInstance().toSubscribe(Api.getDefault().setPassword("index.php/shop/topapi?method=account.setPassword", passwordValue,
                            phoneNumber), new ProgressSubscriber(RegisterSecondActivity.this, true) {
                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                            complete.setEnabled(true);
                        }

                        @Override
                        protected void _onNext(Object o) {
                            // The cast assumes setPassword emits a LoginBean.
                            handleResult((LoginBean) o);
                        }

                        protected void handleResult(LoginBean bean) {
                            if (bean != null) {
                                ToastUtil.show("注册成功");
                                // Kept both in memory and as JSON in preferences;
                                // WelcomeActivity.navigateNext reads that JSON on a later launch
                                // to skip the login screen.
                                AppApplication.setLoginBean(bean);
                                AppPreferences.setLoginData(JsonUtils.toJson(bean));
                                Intent intent = new Intent(RegisterSecondActivity.this, SelectShopActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                complete.setEnabled(true);
                            }
                        }
                    }, getLifeCycleSubject());
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle b) {
        titleView.setText("注册");

        phoneNumber = getIntent().getStringExtra("phone");

        // Without a phone number the request could not name the account, so the screen closes
        // right after the toast.
        if (ObjectUtils.isEmpty2(phoneNumber)) {
            ToastUtil.show("参数传输出错");
            finish();
        }
    }

    private boolean validateInput() {
        boolean valid = false;

        passwordValue = password.getText().toString();

        // For example, a 21-character password fails here and focus moves back to the password
        // field.
        if (ObjectUtils.isEmpty2(passwordValue) || passwordValue.length() < 6 || passwordValue.length() > 20) {
            ToastUtil.show(getResources().getString(R.string.password_letter_limit));
            password.requestFocus();
        } else {
            String str = confirm.getText().toString();
            if (ObjectUtils.isEmpty2(str)) {
                ToastUtil.show(getResources().getString(R.string.enter_confirm_password));
                confirm.requestFocus();
            } else if (!str.equals(passwordValue)) {
                ToastUtil.show(getResources().getString(R.string.confirm_password_equal));
                confirm.requestFocus();
            } else {
                valid = true;
            }
        }

        return valid;
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
			// Runs on every touch event, unlike RegisterFirstActivity, which checks only on
			// finger-up.
			CommonUtils.hideKeyboardOnTouchOutside(this, ev);
			return super.dispatchTouchEvent(ev);
	}
}
