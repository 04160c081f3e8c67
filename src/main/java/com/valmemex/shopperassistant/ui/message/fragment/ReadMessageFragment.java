/*
 * Shows a paged list of read messages for one type, loaded through ReadMessagePresenter, which
 * reports back through showMessages and removeItem. Tapping a row opens MessageInfoActivity with
 * the message id, the type and the row position. The delete button asks the presenter to delete by
 * id and position. Event-bus handlers reset to page 1 and reload on any ReadCountChangeEvent, and
 * on a MessageDeletedEvent of the same type. Registration in onCreate is paired with
 * unregistration in onDestroy.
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
import com.valmemex.shopperassistant.ui.message.event.MessageDeletedEvent;
import com.valmemex.shopperassistant.ui.message.event.ReadCountChangeEvent;
import com.valmemex.shopperassistant.ui.message.presenter.ReadMessagePresenter;
import com.valmemex.shopperassistant.ui.message.view.ReadMessageView;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Read messages of one type; each row opens the detail or can be deleted. Reloads when messages are
 * marked read or deleted elsewhere.
 */
public class ReadMessageFragment extends AppBaseListFragment<ReadMessagePresenter, MessageResultBean.MessageBean>
        implements ReadMessageView {

    private String type;

    /**
     * The type travels in the arguments Bundle so Android can restore it when it recreates the
     * fragment; initData reads it back.
     */
    public static ReadMessageFragment newInstance(String type) {
        ReadMessageFragment fragment = new ReadMessageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so events can arrive while no view
        // exists; both handlers check refreshLayout before reloading.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read_message;
    }

    @Override
    protected ReadMessagePresenter createPresenter() {
        return new ReadMessagePresenter(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, type stays null, and onMessageDeleted then never matches, because it
        // needs a non-null event type equal to this one.
        type = getArguments() != null ? getArguments().getString("type") : null;
        // The adapter works on dataList, so the adapter positions and the dataList indexes used by
        // the click listeners refer to the same rows. addOnClickListener on delete sends that
        // button to the child click listener instead of the row click.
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
        emptyText.setText("暂无已读消息");
    }

    @Override
    protected void initView() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MessageInfoActivity.class);
                // The numeric id is turned into a string by concatenating it with "".
                intent.putExtra("msgId", dataList.get(position).getMessage_id() + "");
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                startActivity(intent);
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
        // The first visible load goes through the refresh layout's autoRefresh instead of calling
        // onRefresh directly.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onRefresh() {
        // The current page is sent as it is; callers that want a fresh list, such as the event
        // handlers, set page to 1 first.
        presenter.loadReadMessages(page + "", pageSize + "", type);
    }

    @Override
    protected void onLoadMore() {
        // Page is raised before the request, so after page 1 the next load-more asks for page 2.
        page++;
        presenter.loadReadMessages(page + "", pageSize + "", type);
    }

    @Override
    public void showMessages(List<MessageResultBean.MessageBean> messages) {
        onDataLoaded(messages);
    }

    @Override
    public void removeItem(int position) {
        // Positions outside 0..size-1 are ignored, for example when the list has shrunk since the
        // delete was requested.
        if (position >= 0 && position < dataList.size()) {
            adapter.remove(position);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where the adapter may be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadCountChange(ReadCountChangeEvent event) {
        if (refreshLayout != null) {
            page = 1;
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDeleted(MessageDeletedEvent event) {
        // Only deletions of this fragment's own type cause a reload; equals is called on the
        // event's type, which is null-checked first.
        if (refreshLayout != null && event.messageType != null && event.messageType.equals(type)) {
            page = 1;
            onRefresh();
        }
    }
}
