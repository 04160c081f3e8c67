/*
 * Robolectric tests for the message centre and for routing push-notification clicks. The centre
 * holds one MessageFragment per message type (ORDER, LOGISTICS, SYSITEM and more), each with
 * unread and read child fragments in a pager, which page() and showRead() reach. Tests check the
 * unread badges, the mark-as-read and delete requests the backend records, and which activity and
 * extra a push of each custom type opens. That includes the login and shop screens when
 * AppApplication holds no login or shop.
 */
package com.valmemex.shopperassistant.ui.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.entity.UMessage;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.OrderInfoActivity;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.message.activity.MessageActivity;
import com.valmemex.shopperassistant.ui.message.activity.MessageInfoActivity;
import com.valmemex.shopperassistant.ui.message.fragment.MessageFragment;
import com.valmemex.shopperassistant.ui.message.fragment.ReadMessageFragment;
import com.valmemex.shopperassistant.ui.message.fragment.UnreadMessageFragment;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.ui.shop.activity.OutStorageInfoActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.ui.shop.activity.StorageDispatchInfoActivity;
import com.valmemex.shopperassistant.ui.shop.activity.StorageInfoActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre, and what a tap on a push notification opens. */
public class MessageJobsTest extends JobTest {

    @Test
    public void openingAnUnreadMessageMarksItRead() throws Exception {
        signIn();
        MainFragmentActivity main = start(MainFragmentActivity.class);
        // tv_right2 on the main screen opens the centre; messageUnread2 is the badge that counts
        // the unread ORDER message here.
        click(main, R.id.tv_right2);
        MessageActivity messages = start(nextStarted());
        assertEquals("1", text(messages, R.id.messageUnread2));
        // Opening an unread item starts the detail screen and also sends message.markAsRead with
        // its id, 1.
        clickItemWithText(list(page(messages, "ORDER", UnreadMessageFragment.class)), "新订单提醒");
        Intent detail = nextStarted();
        assertEquals(MessageInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", backend.lastRequest("message.markAsRead").get("message_id"));
        // The badge hides once its count reaches zero, and the message moves to the read list of
        // the same page.
        assertEquals(View.GONE, messages.findViewById(R.id.messageUnread2).getVisibility());
        assertTrue(visibleTexts(list(showRead(messages, "ORDER"))).contains("新订单提醒"));
        // The detail screen started from that intent shows the message body.
        assertTrue(visibleTexts(start(detail)).contains("您有一笔新订单 2026010200004 待付款"));
    }

    @Test
    public void badgesMarkAllReadAndDeleteFromTheList() throws Exception {
        JsonArray records = backend.records("messages");
        for (int i = 0; i < 9; i++) { // ten unread logistics messages: the badge turns into a dot
            // deepCopy leaves the original record untouched; each copy only gets a new message_id,
            // from 100 to 108.
            JsonObject copy = records.get(2).getAsJsonObject().deepCopy();
            copy.addProperty("message_id", 100 + i);
            records.add(copy);
        }
        signIn();
        MessageActivity messages = start(MessageActivity.class);
        // With ten unread, the count badge is hidden and the dot smallImage1 is shown instead.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.smallImage1).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.messageUnread1).getVisibility());
        UnreadMessageFragment logistics = page(messages, "LOGISTICS", UnreadMessageFragment.class);
        // mark reads every unread message on the page with one markAsRead each, 10 in all. The
        // list then shows its empty text and the dot goes.
        logistics.getView().findViewById(R.id.mark).performClick();
        idle(1500);
        assertEquals(10, backend.received("message.markAsRead").size());
        assertTrue(visibleTexts(list(logistics)).contains("暂无未读消息"));
        assertEquals(View.GONE, messages.findViewById(R.id.smallImage1).getVisibility());

        RecyclerView system = list(page(messages, "SYSITEM", UnreadMessageFragment.class));
        // Deleting the first unread system message sends message.delMsg with its id, 5, and clears
        // the messageUnread4 badge.
        system.getChildAt(0).findViewById(R.id.delete).performClick();
        idle(1000);
        assertEquals("5", backend.lastRequest("message.delMsg").get("message_id"));
        assertFalse(visibleTexts(system).contains("系统通知"));
        assertEquals(View.GONE, messages.findViewById(R.id.messageUnread4).getVisibility());
    }

    @Test
    public void deletingInTheDetailTakesItOffTheReadList() throws Exception {
        signIn();
        MessageActivity messages = start(MessageActivity.class);
        RecyclerView read = list(showRead(messages, "ORDER"));
        // Read items open the detail screen too. Deleting there toasts, finishes the detail and
        // removes the item from the read list behind it.
        clickItemWithText(read, "订单已完成");
        MessageInfoActivity detail = start(nextStarted());
        assertTrue(visibleTexts(detail).contains("订单 2025123100003 已完成"));
        click(detail, R.id.delete);
        assertEquals("删除成功", latestToast());
        assertTrue(detail.isFinishing());
        assertEquals("2", backend.lastRequest("message.delMsg").get("message_id"));
        assertFalse(visibleTexts(read).contains("订单已完成"));
    }

    /** A login that expired while the message centre opens leads to the login screen; its queued list refreshes load nothing. */
    @Test
    public void expiredLoginWhileTheMessageCentreOpensShowsTheLogin() throws Exception {
        signIn();
        start(MainFragmentActivity.class);
        // The token expires only after the main screen has loaded, so only the centre's requests
        // meet it; the centre then starts the login screen and finishes.
        backend.expireToken(BackendServer.DEMO_TOKEN);
        MessageActivity messages = start(MessageActivity.class);
        idle(1000);
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        assertTrue(messages.isFinishing());
    }

    @Test
    public void systemPushOpensTheMessage() throws Exception {
        signIn();
        // A SYSITEM push opens the message detail with message_id passed as msgId.
        push("SYSITEM", "message_id", "5");
        Intent next = nextStarted();
        assertEquals("5", next.getStringExtra("msgId"));
        assertTrue(visibleTexts(start(next)).contains("店长助手新版本上线，欢迎体验新功能"));
    }

    @Test
    public void pushOpensTheOrderLogisticsOrStorageScreen() throws Exception {
        signIn();
        // Each custom type opens its screen with the pushed order_id under that screen's own key:
        // id for ORDER, yspOrder for LOGISTICS.
        push("ORDER", "order_id", "2026010200004");
        assertOpens(OrderInfoActivity.class, "id", "2026010200004");
        push("LOGISTICS", "order_id", "2025123000006");
        assertOpens(ExpressTrackActivity.class, "yspOrder", "2025123000006");
        // The three STORAGE pushes differ only in the id's leading letters, OCG, ODB and OCK, and
        // each opens a different storage screen under a different key.
        push("STORAGE", "order_id", "OCG20260101001");
        assertOpens(StorageInfoActivity.class, "entryorder_id", "OCG20260101001");
        push("STORAGE", "order_id", "ODB20260101001");
        assertOpens(StorageDispatchInfoActivity.class, "code", "ODB20260101001");
        push("STORAGE", "order_id", "OCK20260101001");
        assertOpens(OutStorageInfoActivity.class, "code", "OCK20260101001");
    }

    @Test
    public void pushAsksForLoginOrShopFirst() throws Exception {
        // Clearing both static beans leaves the app signed out and without a shop.
        AppApplication.setLoginBean(null);
        AppApplication.setShopBean(null);
        push("ORDER", "order_id", "2026010200004");
        assertOpens(LoginActivity.class, null, null);
        push("SYSITEM", "message_id", "5");
        assertOpens(LoginActivity.class, null, null);
        // Signed in but without a shop, a STORAGE push opens the shop picker instead.
        signIn();
        AppApplication.setShopBean(null);
        push("STORAGE", "order_id", "OCG20260101001");
        assertOpens(SelectShopActivity.class, null, null);
        push("SYSITEM", "message_id", "5"); // system messages need no shop
        assertOpens(MessageInfoActivity.class, "msgId", "5");
    }

    /**
     * Builds the UMessage JSON: after_open is the custom action, custom names the message type,
     * and extra carries one key/value pair. The message goes to AppApplication.pushAgent as a tap
     * on the notification would.
     */
    private void push(String custom, String key, String value) throws Exception {
        JSONObject json = new JSONObject().put("body", new JSONObject().put("after_open", UMessage.NOTIFICATION_GO_CUSTOM)
                .put("custom", custom)).put("extra", new JSONObject().put(key, value));
        AppApplication.pushAgent.handleNotificationClick(new UMessage(json));
    }

    /**
     * A null key checks only the started class, for screens opened without an extra worth
     * checking.
     */
    private void assertOpens(Class<?> screen, String key, String value) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    /** The unread or read list fragment inside the message centre's page for one type. */
    private <F extends Fragment> F page(MessageActivity messages, String type, Class<F> kind) {
        // Only MessageFragments are read for their type argument; the first child of the asked
        // kind is returned, and the test fails if there is none.
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && type.equals(f.getArguments().getString("type"))) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (kind.isInstance(child)) return kind.cast(child);
                }
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " for " + type);
    }

    /** Swipes the type's page to its read tab, which loads the read list. */
    private ReadMessageFragment showRead(MessageActivity messages, String type) {
        ReadMessageFragment read = page(messages, type, ReadMessageFragment.class);
        ((ViewPager) read.getParentFragment().getView().findViewById(R.id.messageViewPager)).setCurrentItem(1);
        // The looper must run so the read list's request finishes before the list is read.
        idle(1000);
        return read;
    }

    /**
     * Each message list fragment shows its items in the view with id recyclerView.
     */
    private RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }
}
