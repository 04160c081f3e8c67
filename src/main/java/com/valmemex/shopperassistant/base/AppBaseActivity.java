package com.valmemex.shopperassistant.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;

import rx.subjects.PublishSubject;

/**
 * Base of the app's activities: binds the views, finds the toolbar views, creates and attaches the
 * presenter, then runs initData, initViews and initListeners. Lifecycle events go out on a subject
 * that requests use to cancel themselves.
 */
public abstract class AppBaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    protected P presenter;
    protected TextView titleView;
    protected TextView rightView;
    protected View leftView;
    protected FragmentManager fragmentManager;

    private Unbinder unbinder;
    private final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // The process was restored without passing through WelcomeActivity: start again from there
        // (MainFragmentActivity, singleTask, opens WelcomeActivity on key_home_action 1). The saved
        // state is dropped so no fragment is restored into a screen that is not built.
        boolean restart = LaunchStateManager.getInstance().getState() == -1;
        super.onCreate(restart ? null : savedInstanceState);
        ActivityRegistry.getInstance().add(this);
        if (restart) {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            intent.putExtra("key_home_action", 1);
            startActivity(intent);
            if (!(this instanceof MainFragmentActivity)) {
                finish();
            }
            return;
        }
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        fragmentManager = getSupportFragmentManager();
        setupStatusBarColor();
        setContentView(getLayoutId());
        onContentViewSet();
        // The back listener is set before binding, so a screen's own binding of tv_bar_left wins.
        if (hasToolbar()) {
            leftView = findViewById(R.id.tv_bar_left);
            titleView = (TextView) findViewById(R.id.tv_bar_title);
            rightView = (TextView) findViewById(R.id.toolbarRightTV);
            if (leftView != null) {
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData(savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * Called right after the content view is set, before the views are bound (list bases add their
     * shared views here).
     */
    void onContentViewSet() {
    }

    private void setupStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isStatusBarTintEnabled()) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
            } else {
                // The screen draws under a transparent status bar and keeps its own spacer.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_transparent));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isStatusBarTintEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public PublishSubject<ActivityLifeCycleEvent> getLifeCycleSubject() {
        return lifecycleSubject;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews();

    protected void initListeners() {
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isStatusBarTintEnabled() {
        return true;
    }

    protected int getStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityRegistry.getInstance().remove(this);
        super.onDestroy();
    }
}
