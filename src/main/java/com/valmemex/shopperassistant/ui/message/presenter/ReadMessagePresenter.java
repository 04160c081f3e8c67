package com.valmemex.shopperassistant.ui.message.presenter;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.BaseFragment;
import com.valmemex.shopperassistant.base.BasePresenter;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.api.http.HttpUtil;
import com.valmemex.shopperassistant.model.api.http.ProgressSubscriber;
import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;
import com.valmemex.shopperassistant.ui.message.view.ReadMessageView;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadMessagePresenter extends BasePresenter<ReadMessageView> {

    private BaseFragment fragment;

    public ReadMessagePresenter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void deleteMessage(String messageid, final int position) {
        HttpUtil.getInstance().toSubscribe(Api.getDefault().deleteMsg("index.php/shop/topapi?method=message.delMsg", messageid), new ProgressSubscriber<Object>(fragment.getContext(), true) {
            @Override
            protected void _onNext(Object o) {
                if (ObjectUtils.isNotEmpty(getView())) {
                    ReadMessageView messageIF = (ReadMessageView) fragment;
                    messageIF.removeItem(position);
                }
            }
        }, fragment.getLifecycleSubject());
    }


    public void loadReadMessages(String page, String pageSize, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shop_id", AppApplication.getShopBean().getShopId() + "");
        params.put("status", "READ");
        params.put("message_type", type);
        params.put("page", page);
        params.put("page_size", pageSize);
        HttpUtil.getInstance().toSubscribe(Api.getDefault().getMessagelListByStatus("index.php/shop/topapi?method=message.getList", params),
                new ProgressSubscriber(fragment.getContext(), false) {
                    @Override
                    protected void _onNext(Object o) {
                        handleMessageList((MessageResultBean) o);
                    }

                    protected void handleMessageList(MessageResultBean resultBean) {
                        if (ObjectUtils.isNotEmpty(getView())) {
                            if (null != resultBean.getMessageList()) {
                                //填充list
                                fillMessages(resultBean.getMessageList());
                            }
                        }
                    }
                }, fragment.getLifecycleSubject());
    }


    private void fillMessages(List<MessageResultBean.MessageBean> list) {
        ReadMessageView messageIF = (ReadMessageView) fragment;
        messageIF.showMessages(list);
    }


}
