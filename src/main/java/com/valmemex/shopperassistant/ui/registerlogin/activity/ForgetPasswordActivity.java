/*
 * Lets a user set a new password for the phone number passed in the "phone" intent extra. Two text
 * watchers keep the status icons and the complete button in step as the user types, so the button
 * is enabled only when both fields are 6 to 20 characters long and equal. Tapping the button runs
 * validateInputs again, which also stores newPassword, and then sends the phone and password to
 * the forgetPassword API. On success the login screen opens; on failure the button comes back so
 * the user can retry.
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
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

public class ForgetPasswordActivity extends AppBaseActivity {

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm)
    EditText confirm;
    @BindView(R.id.complete)
    Button complete;
    @BindView(R.id.passwordStatusImage)
    ImageView passwordImage;
    @BindView(R.id.confirmStatusImage)
    ImageView confirmStatusImage;

    /**
     * Set once in initData from the "phone" extra and sent with every forgetPassword request.
     */
    private String phoneNumber;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("设置密码");
        phoneNumber = getIntent().getStringExtra("phone");
        // A missing or empty number means no request can be built, so an error toast is shown and
        // the screen closes.
        if(ObjectUtils.isEmpty2(phoneNumber)){
            ToastUtil.show("参数传输出错");
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // CommonUtils sees every touch first; the normal dispatch still runs, and its result is
        // returned unchanged.
        CommonUtils.onDispatchTouchEvent(ForgetPasswordActivity.this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Written only by validateInputs and read by the request in the click handler, so a validation
     * pass must come before each send.
     */
    private String newPassword;

    @Override
    protected void initViews() {
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is measured on the raw text. Example: "abc12" (5 chars) gets the
                // error icon and disables the button, while "abc123" gets the right icon and goes
                // on to be compared with the confirm field.
                if (s.length() >= 6 && s.length() <= 20) {
                    passwordImage.setImageResource(R.drawable.register_right_icon);
                    passwordImage.setVisibility(View.VISIBLE);
                    String tempConfirm = confirm.getText().toString().trim();
                    // An empty or out-of-range confirm field marks the confirm icon as an error
                    // even before the user reaches it, and the button stays disabled.
                    if (!ObjectUtils.isEmpty2(tempConfirm) && tempConfirm.length() >= 6
                            && tempConfirm.length() <= 20) {
                        if (tempConfirm.equals(s.toString())) {
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_right_icon);
                            complete.setEnabled(true);
                        } else {
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                            complete.setEnabled(false);
                        }
                    } else {
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                        complete.setEnabled(false);
                    }
                } else {
                    passwordImage.setImageResource(R.drawable.register_error_icon);
                    passwordImage.setVisibility(View.VISIBLE);
                    complete.setEnabled(false);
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
                // Mirrors the password watcher from the other side, so the field edited last
                // decides the button state. The button is enabled only when both texts are 6 to 20
                // chars long and match, for example "abc123" in both fields.
                if (s.length() >= 6 && s.length() <= 20) {
                    String tempPassword = password.getText().toString().trim();
                    if (!ObjectUtils.isEmpty2(tempPassword) && tempPassword.length() >= 6
                            && tempPassword.length() <= 20) {
                        if (tempPassword.equals(s.toString())) {
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_right_icon);
                            complete.setEnabled(true);
                        } else {
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                            complete.setEnabled(false);
                        }
                    } else {
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                        complete.setEnabled(false);
                    }
                } else {
                    confirmStatusImage.setVisibility(View.VISIBLE);
                    confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                    complete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    // Disabled while the request runs so that repeated taps cannot send it twice.
                    // Only the error path turns it back on, because success leaves the screen.
                    complete.setEnabled(false);
                    HttpUtil.getInstance().toSubscribe(Api.getDefault().forgetPassword(
                            "index.php/shop/topapi?method=account.forgetPassword",
                            phoneNumber, newPassword),
                            new ProgressSubscriber<Object>(ForgetPasswordActivity.this,
                                    true) {

                                @Override
                                protected void _onNext(Object o) {
                                    ToastUtil.show("成功设置密码");
                                    // On success the login screen opens and this screen finishes,
                                    // so Back does not reopen it.
                                    Intent intent = new Intent(ForgetPasswordActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                protected void _onError(String message) {
                                    // The subscriber's default error handling runs first, and then
                                    // the button is re-enabled for another try.
                                    super._onError(message);
                                    complete.setEnabled(true);
                                }
                            }, getLifeCycleSubject());
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, which shows a toast and focuses the
     * failing field. The confirm text needs no length check of its own, because it must equal
     * newPassword, which has already passed the 6 to 20 range. The texts here are not trimmed.
     */
    private boolean validateInputs() {
        newPassword = password.getText().toString();
        if (ObjectUtils.isEmpty2(newPassword) || newPassword.length() < 6
                || newPassword.length() > 20) {
            ToastUtil.show(getResources().getString(R.string.password_letter_limit));
            password.requestFocus();
            return false;
        }
        String confirmPassword = confirm.getText().toString();
        if (ObjectUtils.isEmpty2(confirmPassword)) {
            ToastUtil.show(getResources().getString(R.string.enter_confirm_password));
            confirm.requestFocus();
            return false;
        }
        if (!confirmPassword.equals(newPassword)) {
            ToastUtil.show(getResources().getString(R.string.confirm_password_equal));
            confirm.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void initListeners() {

    }

}
