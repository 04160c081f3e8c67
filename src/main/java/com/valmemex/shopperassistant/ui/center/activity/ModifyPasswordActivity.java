/*
 * Change-password screen with old, new and confirm fields. Three TextWatchers give live feedback:
 * they set right or error icons beside the new and confirm fields and enable the complete button
 * only when the lengths are 6 to 20 and new equals confirm. On tap, validateForm rechecks the
 * rules and stores the three values in fields. The click handler then copies old and new into
 * params and sends them to account.resetPassword. Success posts a LogoutEvent on EventBus and
 * finishes.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valmemex.shopperassistant.ui.main.LogoutEvent;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends AppBaseActivity {
    @BindView(R.id.oldPassword)
    EditText old;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm)
    EditText confirm;
    @BindView(R.id.passwordStatusImage)
    ImageView passwordImage;
    @BindView(R.id.confirmStatusImage)
    ImageView confirmStatusImage;
    @BindView(R.id.complete)
    Button complete;

    /**
     * The map is reused across taps; both keys are overwritten on every submit.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * These are written by validateForm and read by the click handler right after it, so
     * validateForm must run before params are filled.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    private boolean validateForm(){
        // Only the old password is trimmed. New and confirm keep their spaces, which count toward
        // the length and must match exactly.
        oldPassword = old.getText().toString().trim();
        if(ObjectUtils.isEmpty2(oldPassword)){
            ToastUtil.show("请输入原密码");
            old.requestFocus();
            return false;
        }

        newPassword = password.getText().toString();
        // The allowed length is 6 to 20 inclusive: 6 and 20 pass, while 5 and 21 fail.
        if(ObjectUtils.isEmpty2(newPassword) || newPassword.length() < 6 || newPassword.length() > 20){
            ToastUtil.show(getResources().getString(R.string.password_letter_limit));
            password.requestFocus();
            return false;
        }

        confirmPassword = confirm.getText().toString();
        if(ObjectUtils.isEmpty2(confirmPassword)){
            ToastUtil.show(getResources().getString(R.string.enter_confirm_password));
            confirm.requestFocus();
        }else{
            // Exact comparison of untrimmed text, so "abc123" and "abc123 " do not match.
            if(!confirmPassword.equals(newPassword)){
                ToastUtil.show(getResources().getString(R.string.confirm_password_equal));
                confirm.requestFocus();
            }else{
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("修改密码");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password2;
    }

    @Override
    protected void initViews() {
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Even with the button enabled by the watchers, the whole form is rechecked here
                // before any request is sent.
                if(validateForm()){
                    params.put("login_password_old", oldPassword);
                    params.put("login_password", newPassword);
                    HttpUtil.getInstance().toSubscribe(Api.getDefault().modifyPassword("index.php/shop/topapi?method=account.resetPassword", params), new ProgressSubscriber<Object>(ModifyPasswordActivity.this, true) {
                        @Override
                        protected void _onNext(Object o) {
                            ToastUtil.show("修改成功，请重新登录");
                            EventBus.getDefault().post(new LogoutEvent());
                            finish();
                        }
                    }, getLifeCycleSubject());
                }
            }
        });

        old.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The old-password watcher enables the button only when old, new and confirm are
                // all 6 to 20 characters and new equals confirm. For example, old "123456", new
                // "abcdef" and confirm "abcdef" enable it, while confirm "abcdeg" disables it.
                if(charSequence.length() >= 6 && charSequence.length() <= 20){
                    String text = password.getText().toString();
                    if(text.length() >= 6 && text.length() <= 20){
                        text = confirm.getText().toString();
                        if(text.length() >= 6 && text.length() <= 20){
                            if(!password.getText().toString().equals(confirm.getText().toString())){
                                complete.setEnabled(false);
                            }else{
                                complete.setEnabled(true);
                            }
                        }else{
                            // Only the confirm icon changes here; the new-password icon keeps
                            // whatever its own watcher last set.
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                            complete.setEnabled(false);
                        }
                    }else{
                        passwordImage.setImageResource(R.drawable.register_error_icon);
                        passwordImage.setVisibility(View.VISIBLE);
                        complete.setEnabled(false);
                    }
                }else{
                    complete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A new password in range gets the right icon, then is compared with the trimmed
                // confirm text.
                if(charSequence.length() >= 6 && charSequence.length() <= 20){
                    passwordImage.setImageResource(R.drawable.register_right_icon);
                    passwordImage.setVisibility(View.VISIBLE);

                    String text = confirm.getText().toString().trim();
                    if(!ObjectUtils.isEmpty2(text) && text.length() >= 6 && text.length() <= 20 && text.equals(charSequence.toString())){
                        // With the old field empty, the button and the confirm icon keep their
                        // previous state.
                        if(ObjectUtils.isNotEmpty(old.getText().toString())){
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_right_icon);
                            complete.setEnabled(true);
                        }
                    }else{
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                        complete.setEnabled(false);
                    }
                }else{
                    passwordImage.setImageResource(R.drawable.register_error_icon);
                    passwordImage.setVisibility(View.VISIBLE);
                    complete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the new-password watcher from the confirm side, comparing against the
                // trimmed new password.
                if(charSequence.length() >= 6 && charSequence.length() <= 20){
                    String text = password.getText().toString().trim();
                    if(!ObjectUtils.isEmpty2(text) && text.length() >= 6 && text.length() <= 20 && text.equals(charSequence.toString())){
                        if(ObjectUtils.isNotEmpty(old.getText().toString())){
                            confirmStatusImage.setVisibility(View.VISIBLE);
                            confirmStatusImage.setImageResource(R.drawable.register_right_icon);
                            complete.setEnabled(true);
                        }
                    }else{
                        confirmStatusImage.setVisibility(View.VISIBLE);
                        confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                        complete.setEnabled(false);
                    }
                }else{
                    // A confirm value outside 6 to 20 always shows the error icon and disables the
                    // button, whatever the other fields hold.
                    confirmStatusImage.setVisibility(View.VISIBLE);
                    confirmStatusImage.setImageResource(R.drawable.register_error_icon);
                    complete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    protected void initListeners() {

    }
}
