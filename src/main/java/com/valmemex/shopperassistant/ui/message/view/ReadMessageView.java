package com.valmemex.shopperassistant.ui.message.view;

import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;

import java.util.List;

/**
 * View of the read message list, as ReadMessagePresenter reports to it.
 */
public interface ReadMessageView {
    void showMessages(List<MessageResultBean.MessageBean> messages);

    void removeItem(int position);
}
