/*
 * Feedback form with a question field and live character counter, optional name, phone and email
 * fields, and media picked in an embedded SelectMediaToCommodityFragment created with 4. On
 * submit, validateForm checks the fields and fills formData. Only if that passes is the
 * FeedbackPresenter asked to send formData together with the fragment's media list. onResult, from
 * the StatusCallback this activity implements and passes to the presenter's constructor, closes
 * the screen on success or shows a retry toast. A CenterEvent.StringEvent received on EventBus
 * sets the mediaCount text, so the activity registers in initData and unregisters in onDestroy.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.center.callback.StatusCallback;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.ui.center.presenter.FeedbackPresenter;
import com.valmemex.shopperassistant.ui.shop.fragment.SelectMediaToCommodityFragment;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedbackActivity extends AppBaseActivity implements StatusCallback{
    @BindView(R.id.question)
    EditText question;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.mediaCount)
    TextView mediaCount;
    @BindView(R.id.submit)
    Button submit;
    /**
     * The same map is reused across submits. validateForm removes the optional keys each time, so
     * a field cleared since the last attempt is not sent with its old value.
     */
    private Map<String, String> formData = new HashMap<>();
    private SelectMediaToCommodityFragment mediaFragment;

    /**
     * Returns true only if the trimmed question has at least 10 characters and any non-empty phone
     * or email passes its format check. Each failure shows a toast and focuses the failing field.
     * For example, a 5-character question fails the length check, and a valid question with phone
     * "123" fails the phone check.
     */
    private boolean validateForm(){
        String text = question.getText().toString().trim();
        if(ObjectUtils.isEmpty2(text)){
            ToastUtil.show("请填写您的反馈问题");
            question.requestFocus();
        }else{
            if(text.length() < 10){
                ToastUtil.show("问题描述不少于10个字符");
                question.requestFocus();
            }else{
                // The question is stored before the optional fields are checked. A later failure
                // can leave formData partly updated, but then false is returned and nothing is
                // sent.
                formData.put("question", text);
                formData.remove("name");
                formData.remove("tel");
                formData.remove("email");

                text = name.getText().toString().trim();
                if(ObjectUtils.isNotEmpty(text)){
                    formData.put("name", text);
                }

                text = phone.getText().toString().trim();
                if(ObjectUtils.isNotEmpty(text)){
                    if(!CommonUtils.isMobileNumber(text)){
                        ToastUtil.show("请填写正确的手机号码");
                        phone.requestFocus();
                        return false;
                    }else{
                        formData.put("tel", text);
                    }
                }

                text = email.getText().toString().trim();
                if(ObjectUtils.isNotEmpty(text)){
                    if(!CommonUtils.isEmail(text)){
                        ToastUtil.show("请填写正确的邮箱格式");
                        email.requestFocus();
                        return false;
                    }else{
                        formData.put("email", text);
                    }
                }

                return true;
            }
        }

        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        titleView.setText("意见反馈");

        // After recreation the fragment manager restores the fragment under its tag. Reusing it
        // keeps a second copy out of the container and keeps the media already chosen.
        if (fragmentManager.findFragmentByTag("mediaFragment") == null) {
            mediaFragment = SelectMediaToCommodityFragment.newInstance(4);
            fragmentManager.beginTransaction().add(R.id.container, mediaFragment, "mediaFragment").commit();
        }else{
            mediaFragment = (SelectMediaToCommodityFragment) fragmentManager.findFragmentByTag("mediaFragment");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newFeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 150 after every edit; for example, 12 characters
                // display as "12/150".
                count.setText(editable.length() + "/150");
            }
        });
    }

    @Override
    protected void initListeners() {
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onImageCountEvent(CenterEvent.StringEvent event){
        // Shows the event's string exactly as received.
        mediaCount.setText(event.value);
    }
    
    /**
     * submit casts presenter to FeedbackPresenter, which holds because createPresenter returns
     * this factory's result.
     */
    protected FeedbackPresenter newFeedbackPresenter(){
        return new FeedbackPresenter(this);
    }

    @OnClick(R.id.submit)
    public void submit(View v){
        // The only case is submit, the single id bound through @OnClick.
        switch (v.getId()){
            case R.id.submit:
                if(validateForm()){
                    ((FeedbackPresenter) presenter).sendFeedback(formData, mediaFragment.getMediaList());
                }
                break;
        }
    }

    @Override
    public void onResult(boolean success) {
        // On failure the form keeps its contents so the user can resubmit.
        if(success){
            ToastUtil.show("感谢您的反馈");
            finish();
        }else{
            ToastUtil.show("提交失败，请重试");
        }
    }
}
