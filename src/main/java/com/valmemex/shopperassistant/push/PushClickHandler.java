/*
 * Turns a click on a Umeng push notification into a screen launch. dealWithCustomAction uses the
 * message's custom field as the action type and parses the extra map into a PushMessageBean. For
 * each of the four known types it first sends a logged-out user to login. The order, logistics and
 * storage types then also send a user with no shop chosen to shop selection before the detail
 * screen opens. Every Intent here carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an
 * activity is started from a context that is not an Activity.
 */
package com.valmemex.shopperassistant.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.bean.common.PushMessageBean;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.OrderInfoActivity;
import com.valmemex.shopperassistant.ui.message.activity.MessageInfoActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.ui.shop.activity.OutStorageInfoActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.ui.shop.activity.StorageDispatchInfoActivity;
import com.valmemex.shopperassistant.ui.shop.activity.StorageInfoActivity;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.LogUtils;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import org.json.JSONObject;

/**
 * 类描述： Umeng-自定义消息点击处理
 */

public class PushClickHandler extends UmengNotificationClickHandler {

    /**
     * Fallback target for order, logistics and storage clicks when a user is logged in but has no
     * shop bean; the opened screen is not told which message was clicked.
     */
    private void startSelectShopActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SelectShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fallback target for every known action type when there is no login bean; as with shop
     * selection, the clicked message's data is not passed on.
     */
    private void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        LogUtils.logObject("PushClickHandler", "custom" + msg.custom);
        LogUtils.logObject("PushClickHandler", "extra" + msg.extra.toString());

        // Only messages with a non-empty custom value are routed; that value is the switch key,
        // and any value other than the four cases below falls through without launching anything.
        if (ObjectUtils.isNotEmpty(msg) && ObjectUtils.isNotEmpty(msg.custom)) {
            // Every branch below reads its id from this bean, parsed from the extra map as JSON.
            PushMessageBean pushMsg = JsonUtils.fromJson(new JSONObject(msg.extra).toString(), PushMessageBean.class);
            switch (msg.custom) {
                case "ORDER":   //订单
                    // Login is checked before shop selection, so a logged-out user lands on login
                    // even if a shop bean is set.
                    if (ObjectUtils.isEmpty2(AppApplication.getLoginBean())) {
                        startLoginActivity(context);
                    } else {
                        if (ObjectUtils.isEmpty2(AppApplication.getShopBean())) {
                            startSelectShopActivity(context);
                        } else {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, OrderInfoActivity.class);
                            intent.putExtra("id", pushMsg.getOrderId());
                            context.startActivity(intent);
                        }
                    }
                    break;
                case "LOGISTICS":   //物流
                    if (ObjectUtils.isEmpty2(AppApplication.getLoginBean())) {
                        startLoginActivity(context);
                    } else {
                        if (ObjectUtils.isEmpty2(AppApplication.getShopBean())) {
                            startSelectShopActivity(context);
                        } else {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, ExpressTrackActivity.class);
                            // The logistics screen receives the same order id as the order case,
                            // but under the extra key yspOrder rather than id.
                            intent.putExtra("yspOrder", pushMsg.getOrderId());
                            context.startActivity(intent);
                        }
                    }
                    break;
                case "STORAGE":     //仓储
                    if (ObjectUtils.isEmpty2(AppApplication.getLoginBean())) {
                        startLoginActivity(context);
                    } else {
                        if (ObjectUtils.isEmpty2(AppApplication.getShopBean())) {
                            startSelectShopActivity(context);
                        } else {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // ExpressTrackActivity is only the default; the prefix of the order id
                            // picks the storage screen below, and an id matching none of the
                            // prefixes opens the tracking screen with no extra attached.
                            intent.setClass(context, ExpressTrackActivity.class);
                            // Example: OCG123 or OTH123 opens StorageInfoActivity with
                            // entryorder_id, ODB123 opens the dispatch screen and OCK123 the
                            // out-storage screen, both of those with code.
                            if (pushMsg.getOrderId().startsWith("OCG") || pushMsg.getOrderId().startsWith("OTH")) {
                                intent.setClass(context, StorageInfoActivity.class);
                                intent.putExtra("entryorder_id", pushMsg.getOrderId());
                            } else if (pushMsg.getOrderId().startsWith("ODB")) {
                                intent.setClass(context, StorageDispatchInfoActivity.class);
                                intent.putExtra("code", pushMsg.getOrderId());
                            } else if (pushMsg.getOrderId().startsWith("OCK")) {
                                intent.setClass(context, OutStorageInfoActivity.class);
                                intent.putExtra("code", pushMsg.getOrderId());
                            }
                            context.startActivity(intent);
                        }
                    }

                    break;
                case "SYSITEM":     //消息中心
                    // The message-centre case needs only a login; unlike the other three it does
                    // not check for a selected shop.
                    if (ObjectUtils.isEmpty2(AppApplication.getLoginBean())) {
                        startLoginActivity(context);
                    } else {
                        // Without a message_id this click opens nothing.
                        if (ObjectUtils.isNotEmpty(pushMsg.getMessage_id())) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, MessageInfoActivity.class);
                            intent.putExtra("msgId", pushMsg.getMessage_id());
                            context.startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

}
