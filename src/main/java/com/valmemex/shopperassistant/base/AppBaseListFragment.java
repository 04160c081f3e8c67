package com.valmemex.shopperassistant.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valmemex.shopperassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list fragments: a pull-to-refresh RecyclerView (R.id.refreshLayout, R.id.recyclerView,
 * bound by AppBaseListFragmentUnbinder) paged by page, with an empty view. Subclasses create the
 * adapter over dataList in initData, call init(), load pages in onRefresh/onLoadMore and hand the
 * results to onDataLoaded.
 */
public abstract class AppBaseListFragment<P extends BasePresenter, T> extends BaseFragment<P> {

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected List<T> dataList = new ArrayList<>();
    protected int page = 1;
    protected int pageSize = 10;
    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected View emptyLayout;
    protected ImageView emptyImage;
    protected TextView emptyText;
    protected TextView emptyRefresh;

    @Override
    void onViewInflated(View view) {
        emptyLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_list_empty,
                view instanceof ViewGroup ? (ViewGroup) view : null, false);
        emptyImage = (ImageView) emptyLayout.findViewById(R.id.empty_image);
        emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptyRefresh = (TextView) emptyLayout.findViewById(R.id.empty_refresh);
    }

    /**
     * Wires the list: layout manager (unless one is set), adapter, pull-to-refresh, load more when
     * enableLoadMore(), and the empty view, whose refresh text starts a refresh.
     */
    protected void init() {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh queued before the screen closed (a logout finishes every screen) loads nothing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                page = 1;
                AppBaseListFragment.this.onRefresh();
            }
        });
        if (enableLoadMore()) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            }, recyclerView);
        } else {
            adapter.setEnableLoadMore(false);
        }
        emptyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setEmptyView(emptyLayout);
    }

    protected boolean enableLoadMore() {
        return true;
    }

    /**
     * Takes one loaded page: page 1 replaces the list, later pages are appended. A short page ends
     * load more; null means the request failed.
     */
    public void onDataLoaded(List<T> data) {
        if (refreshLayout == null) {
            return;
        }
        if (data == null) {
            refreshLayout.finishRefresh(false);
            if (page > 1) {
                page--;
                if (enableLoadMore()) {
                    adapter.loadMoreFail();
                }
            }
            return;
        }
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (enableLoadMore()) {
            if (data.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Reloads the first page (page is already 1 when called from pull-to-refresh).
     */
    protected abstract void onRefresh();

    /**
     * Loads the next page; subclasses advance page here.
     */
    protected abstract void onLoadMore();
}
