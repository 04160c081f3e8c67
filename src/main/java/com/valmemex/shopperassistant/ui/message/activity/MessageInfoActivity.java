package com.valmemex.shopperassistant.ui.message.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseActivity;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;
import com.valmemex.shopperassistant.ui.message.event.MessageDeletedEvent;
import com.valmemex.shopperassistant.utils.DateStyle;
import com.valmemex.shopperassistant.utils.DateUtil;
import com.valmemex.shopperassistant.utils.ToastUtil;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

public class MessageInfoActivity extends AppBaseActivity {

    @BindView(R.id.msgTitle)
    TextView msgTitle;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.datetime)
    TextView datetime;
    private String messageId;
    private String messageType;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("系统消息详情");
        messageId = getIntent().getStringExtra("msgId");
        messageType = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", -1);
    }

    @OnClick(R.id.delete)
    public void delete() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteMsg("index.php/shop/topapi?method=message.delMsg", messageId), new ProgressSubscriber<Object>(MessageInfoActivity.this, true) {
            @Override
            protected void _onNext(Object o) {
                ToastUtil.show("删除成功");
                //通知删除item
                if (ObjectUtils.isNotEmpty(messageType)) {
                    MessageDeletedEvent messageEvent = new MessageDeletedEvent(position, messageType);
                    EventBus.getDefault().post(messageEvent);
                }
                finish();
            }
        }, getLifeCycleSubject());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getMsgDetail("index.php/shop/topapi?method=message.getMessageDetail", messageId), new ProgressSubscriber(this, true) {
            @Override
            protected void _onNext(Object o) {
                showDetail((MessageResultBean.MessageBean) o);
            }

            protected void showDetail(MessageResultBean.MessageBean data) {
                content.setText(data.getContent());
                msgTitle.setText(data.getTitle());
                datetime.setText(DateUtil.reformatDate(data.getAdd_time(), DateStyle.YYYY_MM_DD_HH_MM_SS));
            }
        }, getLifeCycleSubject());
    }
}
