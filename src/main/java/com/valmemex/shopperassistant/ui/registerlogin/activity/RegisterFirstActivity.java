/*
 * Runs the phone-and-SMS-code step shared by registration and password reset. initData picks the
 * flow from the "from" extra: missing or empty means registration, and "forget" means reset.
 * getCode validates the number and asks RegisterCodePresenter to send a code. The presenter
 * reports back through showStep for the countdown, setProgressVisible for sending, and
 * setButtonEnabled for the verification result. setButtonEnabled opens RegisterSecondActivity or
 * ForgetPasswordActivity with the phone number. phoneNumber is refreshed on every validatePhone
 * call, and the code watcher reads that last value.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.registerlogin.callback.StatusCallback;
import com.valmemex.shopperassistant.ui.registerlogin.presenter.RegisterCodePresenter;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

public class RegisterFirstActivity extends AppBaseActivity implements StatusCallback {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.codeError)
    ImageView codeError;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.phoneStatusImage)
    ImageView phoneStatusImage;
    /**
     * Set only by showStep; while true, the phone watcher will not re-enable getCode even for a
     * valid number.
     */
    private boolean isCountingDown = false;
    /**
     * Overwritten by each validatePhone call with the trimmed phone text, even when that text
     * fails validation.
     */
    private String phoneNumber;
    private String fromSource;
    /**
     * True only in the registration flow, and passed to sendSmsCode so the presenter knows which
     * flow the code is for.
     */
    private boolean isRegisterFlow = false;

    @OnClick({R.id.getCode, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                if (validatePhone()) {
                    // Disabled before the request to block repeat sends; setProgressVisible(false)
                    // or the end of the countdown in showStep re-enables it.
                    getCode.setEnabled(false);
                    ((RegisterCodePresenter) presenter).sendSmsCode(phoneNumber,isRegisterFlow);
                }
                break;
            case R.id.next:
                String codeInput = code.getText().toString().trim();
                // Disabled even when validation fails below; it comes back only through the code
                // watcher or setButtonEnabled(true).
                next.setEnabled(false);
                if (validatePhone() && ObjectUtils.isNotEmpty(codeInput)) {
                    ((RegisterCodePresenter) presenter).verifyCode(codeInput, phoneNumber);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_first;
    }

    @Override
    protected void initViews() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                phoneStatusImage.setVisibility(View.VISIBLE);
                // Only an 11-character entry is validated. validatePhone also shows a toast when
                // the number is wrong. A valid 11th digit typed during a countdown still shows the
                // error icon, because isCountingDown is true.
                if (s.length() == 11) {
                    if (validatePhone() && !isCountingDown) {
                        getCode.setEnabled(true);
                        phoneStatusImage.setImageResource(R.drawable.register_right_icon);
                    } else {
                        phoneStatusImage.setImageResource(R.drawable.register_error_icon);
                    }
                } else {
                    // Any other length disables both buttons, so shortening the number after
                    // getting a code blocks the next step.
                    getCode.setEnabled(false);
                    next.setEnabled(false);
                    phoneStatusImage.setImageResource(R.drawable.register_error_icon);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Needs at least 5 code characters and a phoneNumber that passed the mobile check
                // at its last validation; for example, 4 characters keep next disabled.
                if (s.length() > 4 && CommonUtils.isMobileNumber(phoneNumber)) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle b) {
        fromSource = getIntent().getStringExtra("from");
        // A missing extra also counts as empty, so the registration flow is the default.
        if(ObjectUtils.isEmpty2(fromSource)){
            titleView.setText("注册");
            isRegisterFlow = true;
        }else if("forget".equals(fromSource)){
            titleView.setText("验证手机号");
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showStep(int step) {
        // Remaining countdown seconds; anything outside 1..60 ends the countdown
        if (step > 0 && step <= 60) {
            isCountingDown = true;
            getCode.setText(step + "s");
        } else {
            // For example, showStep(0) after the last tick restores the label, enables getCode and
            // allows a new send.
            isCountingDown = false;
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
            getCode.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        // True means the code went out: getCode stays disabled and a toast confirms the send.
        if (isVisible) {
            getCode.setEnabled(false);
            ToastUtil.show(RegisterFirstActivity.this.getResources().getString(R.string.code_has_send));
        } else {
            getCode.setEnabled(true);
        }
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        // Receives the verification result. On success, navigation depends on fromSource. A
        // non-empty source other than "forget" only re-enables next. Failure just shows codeError,
        // and next stays disabled until the code text changes.
        if (isEnabled) {
            next.setEnabled(true);
            if(ObjectUtils.isEmpty2(fromSource)) {
                Intent intent = new Intent(this, RegisterSecondActivity.class);
                intent.putExtra("phone", phoneNumber);
                startActivity(intent);
                finish();
            }else if("forget".equals(fromSource)){
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                intent.putExtra("phone", phoneNumber);
                startActivity(intent);
                finish();
            }

        } else {
            codeError.setVisibility(View.VISIBLE);
        }
    }

    protected RegisterCodePresenter newPresenter() {
        return new RegisterCodePresenter(this);
    }

    private boolean validatePhone() {
        boolean valid = true;

        // Side effect: this is the only place phoneNumber is updated, so callers read the freshly
        // trimmed value afterwards.
        phoneNumber = phone.getText().toString().trim();
        if (ObjectUtils.isEmpty2(phoneNumber)) {
            ToastUtil.show("请输入手机号");
            phone.requestFocus();
            valid = false;
        } else if (!CommonUtils.isMobileNumber(phoneNumber)) {
            ToastUtil.show("请输入正确的手机号");
            valid = false;
        }
        return valid;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the finger-up event triggers the hide check; the event is passed on to super either
		// way.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			CommonUtils.hideKeyboardOnTouchOutside(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

}
