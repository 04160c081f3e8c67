/*
 * Shows a paged list of unread messages for one type from UnreadMessagePresenter. Opening a row
 * starts MessageInfoActivity and asks the presenter to mark that message read with isRead true.
 * mark() sends the same request for every listed row with isRead false and counts the outstanding
 * answers in pendingMarks. onMarkRead removes a single opened row at once, but reloads page 1 only
 * after the last answer of a mark-all. Each removal or finished batch posts ReadCountChangeEvent,
 * which ReadMessageFragment handles by reloading; this fragment only posts events and never
 * subscribes.
 */
package com.valmemex.shopperassistant.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragment;
import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;
import com.valmemex.shopperassistant.ui.message.activity.MessageInfoActivity;
import com.valmemex.shopperassistant.ui.message.event.ReadCountChangeEvent;
import com.valmemex.shopperassistant.ui.message.presenter.UnreadMessagePresenter;
import com.valmemex.shopperassistant.ui.message.view.UnreadMessageView;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Unread messages of one type. Opening a message marks it read; "mark" marks every listed message
 * read; each row can be deleted.
 */
public class UnreadMessageFragment extends AppBaseListFragment<UnreadMessagePresenter, MessageResultBean.MessageBean>
        implements UnreadMessageView {

    private String type;
    /**
     * Mark-read requests of a "mark all" still waiting for their answer.
     */
    private int pendingMarks = 0;

    public static UnreadMessageFragment newInstance(String type) {
        UnreadMessageFragment fragment = new UnreadMessageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unread_message;
    }

    @Override
    protected UnreadMessagePresenter createPresenter() {
        return new UnreadMessagePresenter(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, type stays null, and that null is sent with every load.
        type = getArguments() != null ? getArguments().getString("type") : null;
        // The adapter works on dataList, so adapter positions match the dataList indexes used by
        // the listeners and by mark().
        adapter = new BaseQuickAdapter<MessageResultBean.MessageBean, BaseViewHolder>(R.layout.layout_message_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageResultBean.MessageBean item) {
                helper.setText(R.id.msgTitle, item.getTitle())
                        .setText(R.id.msgDesc, item.getMessage_description())
                        .setText(R.id.datetime, DateUtil.reformatDate(item.getAdd_time(), DateStyle.YYYY_MM_DD_HH_MM_SS))
                        .addOnClickListener(R.id.delete);
            }
        };
        init();
        emptyText.setText("暂无未读消息");
    }

    @Override
    protected void initView() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageResultBean.MessageBean item = dataList.get(position);
                Intent intent = new Intent(getActivity(), MessageInfoActivity.class);
                intent.putExtra("msgId", item.getMessage_id() + "");
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                startActivity(intent);
                // The mark request goes out after the detail screen starts; isRead true makes
                // onMarkRead drop this row as soon as the answer comes back.
                presenter.markMessageRead(item.getMessage_id() + "", position, true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    presenter.deleteMessage(dataList.get(position).getMessage_id() + "", position);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onRefresh() {
        // The current page is used as it is; onMarkRead sets page to 1 before calling this after a
        // mark-all.
        presenter.loadUnreadMessages(page + "", pageSize + "", type);
    }

    @Override
    protected void onLoadMore() {
        // Page is raised first, so the request asks for the next page.
        page++;
        presenter.loadUnreadMessages(page + "", pageSize + "", type);
    }

    /**
     * Marks every listed message read; the list reloads once all answers are in.
     */
    public void mark() {
        // The method does nothing when the list is empty or a batch is still waiting, so a second
        // tap cannot start overlapping batches.
        if (dataList.isEmpty() || pendingMarks > 0) {
            return;
        }
        // The counter is set before any request is sent, so each answer can count down. With 3
        // rows it goes 3, 2, 1, 0, and only the last answer reloads.
        pendingMarks = dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            // isRead false marks these requests as part of the batch, so onMarkRead counts them
            // instead of removing rows.
            presenter.markMessageRead(dataList.get(i).getMessage_id() + "", i, false);
        }
    }

    @Override
    public void showMessages(List<MessageResultBean.MessageBean> messages) {
        onDataLoaded(messages);
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            adapter.remove(position);
        }
        // The count event is posted even when the position was out of range and nothing was
        // removed.
        EventBus.getDefault().post(new ReadCountChangeEvent());
    }

    /**
     * isRead is true for a message the user opened (its row goes at once) and false for one of a
     * "mark all" (the list reloads after the last one).
     */
    @Override
    public void onMarkRead(int position, boolean isRead) {
        if (isRead) {
            if (position >= 0 && position < dataList.size()) {
                adapter.remove(position);
            }
            EventBus.getDefault().post(new ReadCountChangeEvent());
        } else if (--pendingMarks <= 0) {
            pendingMarks = 0;
            // The page must be reset before onRefresh, which sends whatever page is current.
            page = 1;
            onRefresh();
            EventBus.getDefault().post(new ReadCountChangeEvent());
        }
    }
}
