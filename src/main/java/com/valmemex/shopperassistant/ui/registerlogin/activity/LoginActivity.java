/*
 * Login screen with two modes that switchLoginMode toggles: account plus password, or phone number
 * plus SMS code. Clicks are validated here and the work is handed to LoginPresenter. The presenter
 * reports back through the StatusView methods, which drive the code button's countdown and enabled
 * state and open shop selection after a successful login. The account and the secret are kept in
 * fields so that the validation step and the login call share them. When AppApplication.debug is
 * set, a server picker is also wired up.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.NetworkEnvironment;
import com.valmemex.shopperassistant.ui.registerlogin.callback.StatusView;
import com.valmemex.shopperassistant.ui.registerlogin.presenter.LoginPresenter;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.PreferenceUtil;
import com.valmemex.shopperassistant.utils.ToastUtil;

public class LoginActivity extends AppBaseActivity implements StatusView {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.enterCode)
    EditText enterCode;
    @BindView(R.id.selectEnviroment)
    ImageView selectEnviroment;
    @BindView(R.id.verifyCodeLayout)
    LinearLayout verifyCodeLayout;
    @BindView(R.id.switchLoginMode)
    TextView switchLoginMode;
    @BindView(R.id.passwordLayout)
    LinearLayout passwordLayout;
    @BindView(R.id.password)
    EditText password;
    /**
     * True means account plus password. The toggle in initViews flips this flag together with the
     * layouts, and checkLoginInputs and the login call read it to decide which field holds the
     * secret.
     */
    private boolean passwordMode = true;
    private boolean countingDown = false;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showStep(int i) {
        // Values 1 to 60 show the seconds left on the code button. Any other value, such as 0 at
        // the end of the countdown or 61, restores the label and re-enables the button. The button
        // is not disabled here; setProgressVisible(true) does that when sending starts.
        if (i > 0 && i <= 60) {
            countingDown = true;
            getCode.setText(i + "s重新获取");
        } else {
            countingDown = false;
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    }

    @OnClick({R.id.getCode, R.id.register, R.id.login, R.id.forgetPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only a non-empty, valid phone number reaches sendRegisterSms. Each failure focuses
            // the phone field and shows a toast.
            case R.id.getCode:
                account = phone.getText().toString().trim();
                if (ObjectUtils.isEmpty2(account)) {
                    phone.requestFocus();
                    ToastUtil.show("请输入手机号");
                } else if (!CommonUtils.isPhoneNumber(account)) {
                    phone.requestFocus();
                    ToastUtil.show("请输入有效的手机号");
                } else {
                    ((LoginPresenter) presenter).sendRegisterSms(account);
                }
                break;
            case R.id.register:
                startActivity(new Intent(LoginActivity.this, RegisterFirstActivity.class));
                break;
            case R.id.login:
                // login receives the password or the SMS code in verityCode, depending on
                // passwordMode, both set by checkLoginInputs.
                if (checkLoginInputs()) {
                    ((LoginPresenter) presenter).login(account, verityCode, passwordMode);
                }
                break;
            // Opens the same screen as register; the two are told apart only by the "from" extra
            // set to "forget".
            case R.id.forgetPassword:
                Intent intent = new Intent(LoginActivity.this, RegisterFirstActivity.class);
                intent.putExtra("from","forget");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setProgressVisible(boolean b) {
        // True means the SMS request has gone out, so the code button is disabled and a code-sent
        // toast is shown. False just re-enables the button.
        if (b) {
            getCode.setEnabled(false);
            ToastUtil.show(getResources().getString(R.string.code_has_send));
        } else {
            getCode.setEnabled(true);
        }
    }

    @Override
    public void setButtonEnabled(boolean b) {
        // Only true does anything: it opens shop selection and finishes this screen. False leaves
        // the user here to try again.
        if (b) {
            startActivity(new Intent(LoginActivity.this, SelectShopActivity.class));
            finish();
        }
    }

    /**
     * Filled by checkLoginInputs, and account is also set by the get-code click, before both are
     * passed to the presenter. verityCode holds the password in password mode and the SMS code
     * otherwise.
     */
    private String account, verityCode;

    private boolean checkLoginInputs() {
        account = phone.getText().toString().trim();
        // Password mode accepts any non-empty account, since it may be a user name, while code
        // mode requires a valid phone number.
        if (passwordMode) {
            if (ObjectUtils.isEmpty2(account)) {
                phone.requestFocus();
                ToastUtil.show("请输入用户名或手机号");
                return false;
            }
            verityCode = password.getText().toString().trim();
            if (ObjectUtils.isEmpty2(verityCode)) {
                password.requestFocus();
                ToastUtil.show("请输入密码");
                return false;
            }

        } else {
            if (ObjectUtils.isEmpty2(account)) {
                phone.requestFocus();
                ToastUtil.show("请输入手机号");
                return false;
            } else if (!CommonUtils.isPhoneNumber(account)) {
                phone.requestFocus();
                ToastUtil.show("请输入有效的手机号");
                return false;
            }
            verityCode = enterCode.getText().toString().trim();
            // Only a minimum length is enforced. "12345" fails, while "123456" and "1234567" both
            // pass to the presenter.
            if (ObjectUtils.isEmpty2(verityCode) || verityCode.length() < 6) {
                ToastUtil.show("请输入六位验证码");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // CommonUtils sees every touch first; the normal dispatch still runs, and its result is
        // returned unchanged.
        CommonUtils.onDispatchTouchEvent(LoginActivity.this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected createLoginPresenter factory so that a subclass can supply
        // its own LoginPresenter. The casts in onClick rely on the presenter being one.
        return createLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        switchLoginMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code mode shows the code layout, hides the password layout and limits the
                // account field to phone input. Switching back restores a text field so user names
                // can be typed. In both branches the link text names the other mode.
                if (passwordMode) {
                    verifyCodeLayout.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                    switchLoginMode.setText("账号密码登录");
                    phone.setHint("请输入手机号");
                    phone.setInputType(InputType.TYPE_CLASS_PHONE);
                    passwordMode = false;
                } else {
                    verifyCodeLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.VISIBLE);
                    switchLoginMode.setText("验证码登录");
                    phone.setHint("请输入手机号或用户名");
                    phone.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordMode = true;
                }
            }
        });

        // 如果是测试模式,可以进入此界面切换服务器地址:
        if (AppApplication.debug) {
            selectEnviroment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String[] addresses = {"api.store.example", "192.168.2.220",
                            "192.168.1.178", "192.168.1.177", "192.168.1.188",
                            "test.store.example"};
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app
                            .AlertDialog.Builder
                            (LoginActivity.this);
                    // The tapped position is what gets saved, not the address text: which is
                    // wrapped in a NetworkEnvironment and stored as JSON.
                    builder.setItems(addresses, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Preferences are initialised with the default shared preferences
                            // before the address is written. The app process is then killed, so
                            // the app ends right after the choice is stored.
                            PreferenceUtil.init(LoginActivity.this, PreferenceManager
                                    .getDefaultSharedPreferences(LoginActivity.this));
                            AppPreferences.setServerAddress(JsonUtils.toJson(new NetworkEnvironment
                                    (which)));
                            Process.killProcess(Process.myPid());
                        }
                    }).create().show();
                }
            });
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Factory used by createPresenter; its LoginPresenter receives this activity as its
     * StatusView.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

}
