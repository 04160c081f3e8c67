// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not the real library.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Pulling down at the top (or autoRefresh()) calls the OnRefreshListener;
 * pulling up at the bottom, or scrolling a RecyclerView to its end, starts loading more.
 * A plain text bar shows while refreshing (until finishRefresh) or loading.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int pullDistance;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean enableAutoLoadmore = true;
    private boolean loadmoreFinished = false;
    private boolean refreshing = false;
    private boolean loading = false;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private TextView headerView;
    private TextView footerView;
    private View scrollableView;
    private float downY;
    private int dragDirection; // 1 pull down, -1 pull up, 0 none

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureBars();
    }

    private void ensureBars() {
        if (headerView != null) {
            return;
        }
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        headerView = createBar("正在刷新…");
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        footerView = createBar("正在加载…");
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    private TextView createBar(String text) {
        TextView bar = new TextView(getContext());
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF333333);
        bar.setBackgroundColor(0xFFEEEEEE);
        bar.setVisibility(GONE);
        return bar;
    }

    /** The first view added from the layout, or the first non-bar child. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof android.support.v4.widget.NestedScrollView || view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View getScrollableView() {
        if (scrollableView == null) {
            View content = getContentView();
            View found = content == null ? null : findScrollable(content);
            scrollableView = found != null ? found : content;
            if (scrollableView instanceof RecyclerView) {
                ((RecyclerView) scrollableView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && enableAutoLoadmore && !recyclerView.canScrollVertically(1)) {
                            autoLoadmore();
                        }
                    }
                });
            }
        }
        return scrollableView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureBars();
        getScrollableView();
    }

    // ---- pull gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = getScrollableView();
                if (dy > touchSlop && canStartRefresh() && (target == null || !target.canScrollVertically(-1))) {
                    dragDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && canStartLoadmore() && (target == null || !target.canScrollVertically(1))) {
                    dragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return dragDirection != 0 || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0 && content != null) {
                    float dy = (ev.getY() - downY) / 2;
                    content.setTranslationY(dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    float moved = (ev.getY() - downY) / 2;
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && dragDirection > 0 && moved >= pullDistance) {
                        startRefresh();
                    } else if (released && dragDirection < 0 && -moved >= pullDistance) {
                        startLoadmore();
                    }
                    dragDirection = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canStartRefresh() {
        return enableRefresh && !refreshing && !loading;
    }

    private boolean canStartLoadmore() {
        return enableLoadmore && !loadmoreFinished && !refreshing && !loading;
    }

    private void startRefresh() {
        if (!canStartRefresh()) {
            return;
        }
        refreshing = true;
        ensureBars();
        headerView.setVisibility(VISIBLE);
        headerView.bringToFront();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (!canStartLoadmore()) {
            return;
        }
        loading = true;
        ensureBars();
        footerView.setVisibility(VISIBLE);
        footerView.bringToFront();
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * The header is hidden at once here. The library first plays the header's finish animation
     * before the layout settles.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        return this;
    }

    /** success only changes the real library's header text; here both end the refresh. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    /** Shows the refreshing state at once and calls the OnRefreshListener from the main looper. */
    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!canStartRefresh()) {
            return false;
        }
        refreshing = true;
        ensureBars();
        headerView.setVisibility(VISIBLE);
        headerView.bringToFront();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!canStartLoadmore()) {
            return false;
        }
        startLoadmore();
        return true;
    }

    /**
     * The footer is hidden at once here. The library animates the footer closed.
     */
    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * This only sets a flag that stops later load-more requests. In the library, the footer also
     * changes to show that all data has been loaded.
     */
    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }
}
