package com.valmemex.shopperassistant.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * Base of the list screens: a pull-to-refresh RecyclerView (R.id.refreshLayout, R.id.recyclerView,
 * bound by AppBaseListActivityUnbinder) paged by pageIndex, with an empty view. Subclasses create
 * the adapter over dataList, call setupRefresh, load pages in refreshData/loadMoreData and hand the
 * results to onDataLoaded.
 */
public abstract class AppBaseListActivity<P extends BasePresenter, T> extends AppBaseActivity<P> {

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected List<T> dataList = new ArrayList<>();
    protected int pageIndex = 1;
    protected int pageSize = 10;
    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected View emptyLayout;
    protected ImageView emptyImageView;
    protected TextView emptyTextView;
    protected TextView emptyRefreshView;

    private boolean loadMoreEnabled;

    @Override
    void onContentViewSet() {
        emptyLayout = getLayoutInflater().inflate(R.layout.layout_list_empty,
                (ViewGroup) findViewById(android.R.id.content), false);
        emptyImageView = (ImageView) emptyLayout.findViewById(R.id.empty_image);
        emptyTextView = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptyRefreshView = (TextView) emptyLayout.findViewById(R.id.empty_refresh);
    }

    /**
     * Wires the list: layout manager (unless one is set), adapter, pull-to-refresh, load more when
     * enabled, and the empty view, whose refresh text starts a refresh.
     */
    protected void setupRefresh(boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageIndex = 1;
                refreshData();
            }
        });
        if (enableLoadMore) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreData();
                }
            }, recyclerView);
        } else {
            adapter.setEnableLoadMore(false);
        }
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setEmptyView(emptyLayout);
    }

    /**
     * Takes one loaded page: page 1 replaces the list, later pages are appended. A short page ends
     * load more; null means the request failed.
     */
    public void onDataLoaded(List<T> data) {
        if (data == null) {
            refreshLayout.finishRefresh(false);
            if (pageIndex > 1) {
                pageIndex--;
                if (loadMoreEnabled) {
                    adapter.loadMoreFail();
                }
            }
            return;
        }
        if (pageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (loadMoreEnabled) {
            if (data.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Reloads the first page (pageIndex is already 1 when called from pull-to-refresh).
     */
    public abstract void refreshData();

    /**
     * Loads the next page; subclasses that page advance pageIndex here.
     */
    public void loadMoreData() {
    }
}
