package com.valmemex.shopperassistant.ui.message.view;

import com.valmemex.shopperassistant.model.bean.common.MessageResultBean;

import java.util.List;

/**
 * View of the unread message list, as UnreadMessagePresenter reports to it.
 */
public interface UnreadMessageView {
    void showMessages(List<MessageResultBean.MessageBean> messages);

    void removeItem(int position);

    void onMarkRead(int position, boolean isRead);
}
