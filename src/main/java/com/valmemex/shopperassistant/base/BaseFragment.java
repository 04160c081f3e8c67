/*
 * onCreateView runs a fixed order: inflate, onViewInflated, ButterKnife binding, title bar lookup,
 * presenter creation and attach, then initData and initView. lazyLoad runs once per created view,
 * after onActivityCreated has set prepared and while the user-visible hint is true; whichever of
 * the two comes last triggers it. onDestroyView clears both flags, so a rebuilt view loads again.
 * Lifecycle events go out on a PublishSubject that requests can watch to cancel themselves.
 */
package com.valmemex.shopperassistant.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmemex.shopperassistant.R;

import rx.subjects.PublishSubject;

/**
 * Base of the app's fragments: inflates and binds the layout, finds the title bar views, creates and
 * attaches the presenter, runs initData and initView, and calls lazyLoad once per view when the
 * fragment is visible.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;
    protected TextView leftText;
    protected TextView titleText;
    protected TextView rightText;
    protected TextView rightText2;
    protected View toolUnderline;

    private Unbinder unbinder;
    private boolean prepared;
    private boolean loaded;
    /**
     * A PublishSubject only reaches current subscribers, so a request subscribed after CREATE
     * never sees that event.
     */
    private final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Runs before binding, so views made here exist for initData and initView.
        onViewInflated(view);
        unbinder = ButterKnife.bind(this, view);
        // Any title bar view whose id the layout lacks stays null.
        if (hasTitleBar()) {
            leftText = (TextView) view.findViewById(R.id.tv_left);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            rightText = (TextView) view.findViewById(R.id.tv_right);
            rightText2 = (TextView) view.findViewById(R.id.tv_right2);
            toolUnderline = view.findViewById(R.id.tool_underline);
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // initData runs after attachView, so it can already start presenter requests.
        initData(savedInstanceState);
        initView();
        return view;
    }

    /**
     * Called right after the layout is inflated, before the views are bound (the list base adds its
     * shared views here).
     */
    void onViewInflated(View view) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside a pager the hint keeps its default of true, so the load runs here at once.
        prepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before the view exists; prepared is still false then, so the load
        // waits for onActivityCreated.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Example: hint true arrives first and nothing happens; onActivityCreated then sets
        // prepared and loads; a later hint true sees loaded and skips.
        if (prepared && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    public PublishSubject<ActivityLifeCycleEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        loaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
