package com.valmemex.shopperassistant.ui.message.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;
import com.valmemex.shopperassistant.ui.message.view.UnreadMessageView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnreadMessagePresenter extends BasePresenter<UnreadMessageView> {

    private BaseFragment fragment;

    public UnreadMessagePresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void deleteMessage(String messageid, final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteMsg("index.php/shop/topapi?method=message.delMsg", messageid), new ProgressSubscriber<Object>(fragment.getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    UnreadMessageView messageIF = (UnreadMessageView) fragment;
                    messageIF.removeItem(position);
                }
            }
        }, fragment.getLifecycleSubject());
    }

    public void markMessageRead(String messageid, final int position, final boolean isRead) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().markRead("index.php/shop/topapi?method=message.markAsRead", messageid), new ProgressSubscriber<Object>(fragment.getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    UnreadMessageView messageIF = (UnreadMessageView) fragment;
                    messageIF.onMarkRead(position,isRead);
                }
            }
        }, fragment.getLifecycleSubject());
    }


    public void loadUnreadMessages(String page, String pageSize, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
        params.put("status", "UNREAD");
        params.put("message_type", type);
        params.put("page", page);
        params.put("page_size", pageSize);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getMessagelListByStatus("index.php/shop/topapi?method=message.getList", params),
                new ProgressSubscriber(fragment.getContext(), false) {
                    @Override
                    protected void _onNext(Object o) {
                        handleUnreadList((MessageResultBean) o);
                    }

                    protected void handleUnreadList(MessageResultBean beanUnread) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            if (null != beanUnread.getMessageList()) {
                                //填充list
                                fillMessages(beanUnread.getMessageList());
                            }
                        }
                    }
                }, fragment.getLifecycleSubject());
    }

    //将数据填充到View
    private void fillMessages(List<MessageResultBean.MessageBean> list) {
        UnreadMessageView messageIF = (UnreadMessageView) fragment;
        messageIF.showMessages(list);
    }


}
