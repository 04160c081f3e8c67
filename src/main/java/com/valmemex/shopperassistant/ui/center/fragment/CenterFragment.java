/*
 * Shows the personal-center screen, filling the avatar and name from the logged-in user held by
 * AppApplication and mirroring an "experience" preference in a toggle. CenterFragmentUnbinder
 * assigns the view fields and routes avatar, feedback, about, contact and wallet clicks into
 * register, which opens the matching activity. The QR code and toggle listeners are attached
 * separately in initView. The fragment registers on the default EventBus in initData and
 * unregisters in onDestroy, so a UserInfoEvent posted in between refreshes the name and avatar.
 */
package com.valmemex.shopperassistant.ui.center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.ui.center.activity.AboutUsActivity;
import com.valmemex.shopperassistant.ui.center.activity.ContactUsActivity;
import com.valmemex.shopperassistant.ui.center.activity.FeedbackActivity;
import com.valmemex.shopperassistant.ui.center.activity.QRCodeActivity;
import com.valmemex.shopperassistant.ui.center.activity.UserInfoActivity;
import com.valmemex.shopperassistant.ui.center.activity.WalletActivity;
import com.valmemex.shopperassistant.ui.center.event.CenterEvent;
import com.valmemex.shopperassistant.utils.PreferenceUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CenterFragment extends BaseFragment {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.experienceBtn)
    ToggleButton experienceBtn;

    @Override
    protected void initData(Bundle bundle) {
        // Reads the stored toggle state, which defaults to checked when the key has never been
        // written.
        boolean experience = PreferenceUtil.getBoolean(getContext(), "experience", true);
        experienceBtn.setChecked(experience);

        // This registration is undone in onDestroy, so events reach this fragment only between the
        // two calls.
        EventBus.getDefault().register(this);
        // The login bean and its avatar are checked separately, so a missing user leaves the
        // default views, and a user without an avatar still gets a name.
        if (ObjectUtils.isNotEmpty(AppApplication.getLoginBean())) {
            if (ObjectUtils.isNotEmpty(AppApplication.getLoginBean().getAvatar())) {
                // The image is cropped to a circle, and the RESULT disk strategy caches the
                // transformed bitmap rather than the source, so later loads skip the crop.
                Glide.with(getContext()).load(AppApplication.getLoginBean().getAvatar()).dontAnimate().bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext())}).diskCacheStrategy(DiskCacheStrategy.RESULT).into(avatar);
            }
            name.setText(AppApplication.getLoginBean().getName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this fragment runs without a presenter.
        return null;
    }

    @Override
    protected void initView() {
        experienceBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle change is saved at once under the same key that initData reads.
                PreferenceUtil.putBoolean(getContext(), "experience", isChecked);
            }
        });
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserInfoChange(CenterEvent.UserInfoEvent event) {
        // The name is re-read from the login bean, not from the event; the event only supplies a
        // new avatar URL, and an empty URL keeps the current image.
        if (AppApplication.getLoginBean() != null) {
            name.setText(AppApplication.getLoginBean().getName());
            if (ObjectUtils.isNotEmpty(event.avatarUrl)) {
                Glide.with(getContext()).load(event.avatarUrl).dontAnimate().bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext())}).diskCacheStrategy(DiskCacheStrategy.RESULT).into(avatar);
            }
        }

    }


    /**
     * Shared click handler for the five ids wired by the binder: each id starts its own activity,
     * and any other id does nothing.
     */
    @OnClick({R.id.feedback, R.id.aboutUs,R.id.contactUs, R.id.avatar, R.id.wallet})
    public void register(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.aboutUs:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.contactUs:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
        }
    }
}
