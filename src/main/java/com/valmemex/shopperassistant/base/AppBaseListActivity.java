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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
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

    @Override
    void onContentViewSet() {
        emptyLayout = getLayoutInflater().inflate(R.layout.layout_list_empty,
                (ViewGroup) findViewById(android.R.id.content), false);
        emptyImageView = (ImageView) emptyLayout.findViewById(R.id.empty_image);
        emptyTextView = (TextView) emptyLayout.findViewById(R.id.empty_text);
        emptyRefreshView = (TextView) emptyLayout.findViewById(R.id.empty_refresh);
    }

    /**
     * Wires the list: layout manager (unless one is set), adapter, pull-to-refresh, the refresh
     * layout's load more (which calls loadMoreData; a screen that never pages may switch it off), and
     * the empty view, whose refresh text starts a refresh. With autoRefresh the first page loads
     * through the refresh layout; screens that load it themselves pass false.
     */
    protected void setupRefresh(boolean autoRefresh) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageIndex = 1;
                refreshData();
            }
        });
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                loadMoreData();
            }
        });
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setEmptyView(emptyLayout);
        if (autoRefresh) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Takes one loaded page: page 1 replaces the list, later pages are appended. A short page ends
     * load more; null means the request failed.
     */
    public void onDataLoaded(List<T> data) {
        refreshLayout.finishLoadmore();
        if (data == null) {
            refreshLayout.finishRefresh(false);
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        if (pageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(data.size() < pageSize);
    }

    /**
     * Reloads the first page (pageIndex is already 1 when called from pull-to-refresh).
     */
    public abstract void refreshData();

    /**
     * Loads the next page; subclasses that page advance pageIndex here. A list that does not page
     * has no next page.
     */
    public void loadMoreData() {
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(true);
    }
}
