/*
 * Robolectric tests that drive the delivery screens end to end against the backend: order lists
 * per channel and status tab, shipping by self delivery or the express web form, cancelling with a
 * reason, shipment tracking, order details and order search. Each test reaches its screen through
 * the UI (tabs, rows, dialogs) and then checks either what is shown or the parameters of the last
 * request the backend recorded for an API method. The main field caches the main activity within
 * one test, so orders() signs in and opens the delivery tab only on its first call; later calls
 * just switch channel and status tab. Helpers find rows by their order-number text and press
 * buttons by view id, idling the looper after each tap so queued responses land before the next
 * check.
 */
package com.valmemex.shopperassistant.ui.deliver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressFormActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.OrderInfoActivity;
import com.valmemex.shopperassistant.ui.deliver.activity.SearchOrderActivity;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders by channel and status, shipping, cancelling, tracking, order details and search. */
@Config(qualifiers = "w360dp-h1000dp")
public class DeliverJobsTest extends JobTest {

    /**
     * The #mainTarget fragment is part of the expected address, so both the URL extra and the
     * WebView's loaded URL must match it exactly.
     */
    private static final String FORM_PAGE = "templates/ysp/sendPart.html#mainTarget"; // under BaseUrl.H5_BASE_URL
    /**
     * Null at the start of every test, since JUnit makes a new instance per test method; the first
     * orders() call sets it and later calls in the same test reuse it.
     */
    private MainFragmentActivity main;

    @Test
    public void ordersByChannelAndStatus() throws Exception {
        // On the offline 全部 tab the request carries no status at all, which sent() shows by
        // leaving the key out. Rows of every status appear, each with its own buttons: 取消 and 去收款
        // for unpaid, 发货 for to-ship.
        List<String> all = visibleTexts(orders("offline", "全部", "all"));
        assertEquals("{shop_id=1, page=1, order_type=offline, page_size=10}", sent("trade.tradeList", "shop_id", "page", "order_type", "page_size", "status"));
        assertTrue(all.toString(), all.containsAll(Arrays.asList("订单编号:2026010200001", "待付款", "取消", "去收款",
                "订单编号:2026010100002", "待发货", "发货", "订单编号:2025123100003", "已完成")));
        // Order 2026010200004 is an online order, so it must not appear in the offline list.
        assertFalse(all.contains("订单编号:2026010200004"));

        List<String> unpaid = visibleTexts(orders("online", "待付款", "WAIT_BUYER_PAY"));
        // Switching to online 待付款 sends the status code together with the online order type.
        assertEquals("{order_type=online, status=WAIT_BUYER_PAY}", sent("trade.tradeList", "order_type", "status"));
        assertEquals(Arrays.asList("订单编号:2026010200004", "待付款"), unpaid.subList(0, 2));
        assertTrue(unpaid.contains("取消") && !unpaid.contains("去收款")); // online unpaid orders are only cancelled
    }

    @Test
    public void offlineOrderShipsBySelfDeliveryOrExpressForm() throws Exception {
        RecyclerView list = orders("offline", "全部", "all");
        tapRow(list, "2026010100002", R.id.blueBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick(); // 易速派配送 is checked first
        // Confirming with the default choice opens the express form with the order id and the full
        // page URL instead of calling an API.
        Intent form = nextStarted();
        assertEquals(Arrays.asList("2026010100002", BaseUrl.H5_BASE_URL + FORM_PAGE), Arrays.asList(form.getStringExtra("tid"), form.getStringExtra("URL")));

        // Tapping 发货 again reopens the same dialog; this time self delivery is chosen, which calls
        // trade.since and updates the row in place.
        tapRow(list, "2026010100002", R.id.blueBtn);
        chooseSelfDelivery();
        assertEquals("2026010100002", backend.lastRequest("trade.since").get("order_id"));
        assertEquals("发货成功", latestToast());
        assertTrue(row(list, "2026010100002").contains("已完成"));
    }

    @Test
    public void expressFormPageShipsAndTrackingStarts() throws Exception {
        RecyclerView toShip = orders("online", "待发货", "WAIT_SELLER_SEND_GOODS");
        tapRow(toShip, "2026010100005", R.id.blueBtn); // online orders go straight to the form
        ExpressFormActivity form = start(nextStarted());
        WebView page = form.findViewById(R.id.wvDetail);
        // The form loads exactly the page address that was passed in its URL extra.
        assertEquals(BaseUrl.H5_BASE_URL + FORM_PAGE, shadowOf(page).getLastLoadedUrl());

        // the page asks for the token, ships with it, then closes itself
        ExpressFormActivity.JsBridge bridge = (ExpressFormActivity.JsBridge) shadowOf(page).getJavascriptInterface("BRIDGE");
        // Calling the bridge method directly acts as the page's own JavaScript asking for the
        // token.
        bridge.getAndroidToken();
        // The answer is posted back as a javascript: URL, so the looper must run before the
        // WebView's last loaded URL holds it. Its JSON must carry the order number, the signed-in
        // token and shop id 1.
        idle(100);
        String call = shadowOf(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:setAndroidToken('") && call.contains("\"order_no\":\"2026010100005\"")
                && call.contains("\"accessToken\":\"" + BackendServer.DEMO_TOKEN + "\"") && call.contains("\"shop_id\":1"));
        // The test makes the page's shipping request itself over HTTP, so the backend marks the
        // order shipped before the bridge reports success.
        new URL("http://" + backend.address() + "/index.php/shop/topapi?method=trade.deliveryByYspOnline&tid=2026010100005&accessToken="
                + BackendServer.DEMO_TOKEN).openStream().close();
        // close(1) reports success: the activity toasts, returns RESULT_OK, and the to-ship list
        // reloads without the order.
        bridge.close(1);
        idle(1500);
        assertEquals("发货成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertFalse(visibleTexts(toShip).contains("订单编号:2026010100005"));

        tapRow(orders("online", "已发货", "WAIT_BUYER_CONFIRM_GOODS"), "2026010100005", R.id.whiteBtn); // 查看物流
        // The tracking screen started from the shipped row shows the status the backend gave the
        // new shipment.
        assertEquals("物流公司接单成功", text(start(nextStarted()), R.id.state));

        // A second form, started from a copy of the first form's intent, covers the failure path:
        // close(0) finishes it with RESULT_CANCELED.
        ExpressFormActivity failed = start(new Intent(form.getIntent()));
        ((ExpressFormActivity.JsBridge) shadowOf((WebView) failed.findViewById(R.id.wvDetail)).getJavascriptInterface("BRIDGE")).close(0);
        idle(100);
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }

    @Test
    public void unpaidOrderCancelledWithAReasonFromListOrDetails() throws Exception {
        RecyclerView list = orders("offline", "全部", "all");
        // On an unpaid row, whiteBtn is 取消. It opens a list dialog whose items must be exactly the
        // cancel_order_reason string array, in order.
        tapRow(list, "2026010200001", R.id.whiteBtn);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.cancel_order_reason)),
                Arrays.asList(shadowOf(reasons).getItems()));
        // Item 2 is the third reason; the request shows it as 商品缺货, sent as cancel_reason together
        // with the shop and order ids.
        shadowOf(reasons).clickOnItem(2);
        idle(1000);
        assertEquals("{shop_id=1, tid=2026010200001, cancel_reason=商品缺货}", sent("trade.closeTrade", "shop_id", "tid", "cancel_reason"));
        assertEquals("取消成功", latestToast());
        // The row stays in the 全部 list; its status (the second text) changes and its cancel button
        // is gone.
        assertEquals("已取消", row(list, "2026010200001").get(1));
        assertFalse(row(list, "2026010200001").contains("取消"));

        OrderInfoActivity info = details("2026010200004"); // online, unpaid: cancel only
        assertEquals(View.GONE, info.findViewById(R.id.deliver).getVisibility());
        // The details screen uses the same reason dialog. Item 0 sends 买家不想买了, and after the
        // reload the status line, the reason line and the hidden action bar all show the cancelled
        // state.
        click(info, R.id.cancel);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(1000);
        assertEquals("订单状态：已取消", text(info, R.id.status));
        assertEquals("取消原因：买家不想买了", text(info, R.id.cancelReason));
        assertEquals(View.GONE, info.findViewById(R.id.operateLayout).getVisibility());
    }

    @Test
    public void shipmentTrackedFromOrderDetails() throws Exception {
        OrderInfoActivity info = details("2025123000006");
        // expressTrack on a shipped order opens the tracking screen; the header fields come from
        // the backend's track data for waybill YSP20251230001.
        click(info, R.id.expressTrack);
        ExpressTrackActivity track = start(nextStarted());
        assertEquals(Arrays.asList("运输中", "物流公司:快运", "运单编号:YSP20251230001", "收货地址:北京市朝阳区朝阳路1号"),
                Arrays.asList(text(track, R.id.state), text(track, R.id.expressCompany), text(track, R.id.wayBillNo), text(track, R.id.address)));
        // Each timeline entry contributes four visible texts: date, time, status and description.
        // The newest entry comes first, so indices 0 to 3 are its texts, and indices 10 and 11 are
        // the status and description of the third entry.
        List<String> timeline = visibleTexts(track.findViewById(R.id.recyclerView));
        // The expected MM-dd and HH:mm strings come from formatting this instant in the JVM's
        // default time zone, not from fixed text.
        Date latest = new Date(1797274800000L);
        assertEquals(Arrays.asList(new SimpleDateFormat("MM-dd").format(latest), new SimpleDateFormat("HH:mm").format(latest), "运输中",
                "快件正在派送中"), timeline.subList(0, 4));
        assertEquals(Arrays.asList("揽件成功", "快件已揽收"), timeline.subList(10, 12));

        // Without a yspOrder extra the screen finishes at once with a parameter-error toast. An
        // unknown waybill only toasts that no track exists.
        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), ExpressTrackActivity.class)).isFinishing());
        assertEquals("参数传输出错", latestToast());
        start(new Intent(RuntimeEnvironment.getApplication(), ExpressTrackActivity.class).putExtra("yspOrder", "YSP404"));
        assertEquals("暂无物流轨迹", latestToast());
    }

    @Test
    public void orderDetailsOfferTheActionsOfTheirStatus() throws Exception {
        OrderInfoActivity unpaid = details("2026010200001");
        // An unpaid order's details list the header, the receiver and each item with its name,
        // count and price; x3 at ¥2.00 gives the ¥6.00 that later goes to collection.
        assertTrue(visibleTexts(unpaid).containsAll(Arrays.asList("订单编号：2026010200001", "订单状态：待付款", "收件人：李四", "矿泉水", "x3", "¥6.00")));
        // No shipment exists yet, so the tracking entry is hidden.
        assertEquals(View.GONE, unpaid.findViewById(R.id.expressTrack).getVisibility());
        click(unpaid, R.id.deliver); // 去收款
        // The collect screen receives a PreCollectBean under data, holding the amount as a plain
        // string and the order id.
        PreCollectBean bill = (PreCollectBean) nextStarted().getSerializableExtra("data");
        assertEquals(Arrays.asList("6.00", "2026010200001"), Arrays.asList(bill.getAmt(), bill.getTid()));

        OrderInfoActivity toShip = details("2026010100002");
        click(toShip, R.id.deliver); // 发货
        chooseSelfDelivery();
        assertEquals("订单状态：已完成", text(toShip, R.id.status)); // shipped and reloaded
        assertEquals(View.GONE, toShip.findViewById(R.id.operateLayout).getVisibility());

        assertTrue(details("2025121500008").findViewById(R.id.recyclerView).isShown()); // goods outside the catalogue
        // Started without an id, the details screen finishes and toasts 参数出错.
        assertTrue(start(OrderInfoActivity.class).isFinishing());
        assertTrue(ShadowToast.showedToast("参数出错"));
    }

    @Test
    public void ordersSearchedByTheChosenField() throws Exception {
        // Search is opened directly, so sign-in happens here rather than through orders().
        signIn();
        SearchOrderActivity search = start(SearchOrderActivity.class);
        // An empty keyword is refused before any request: only a toast appears, and the backend
        // has no trade.tradeSearch.
        click(search, R.id.toolbarRightTV);
        assertEquals("请填写搜索关键字", latestToast());
        assertNull(backend.lastRequest("trade.tradeSearch"));

        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        idle(100);
        // Spinner position 1 selects the receiver-phone field; the hint follows the selection only
        // after the looper has run.
        assertEquals("收件人手机号", ((TextView) search.findViewById(R.id.search)).getHint().toString());
        // The surrounding spaces are part of the input: the request shows the number trimmed, sent
        // as receiver_mobile with page_no 1.
        type(search, R.id.search, " 13900000002 ");
        click(search, R.id.toolbarRightTV);
        assertEquals("{receiver_mobile=13900000002, page_no=1, shop_id=1}", sent("trade.tradeSearch", "receiver_mobile", "page_no", "shop_id"));
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Results use the same rows as the order lists, including 发货 for to-ship orders and 查看物流
        // with the waybill for shipped ones. The unpaid order 2026010200001 does not match this
        // phone.
        assertTrue(visibleTexts(found).containsAll(Arrays.asList("订单编号:2026010100002", "发货", "订单编号:2025123000006", "查看物流", "运单编号:YSP20251230001")));
        assertFalse(visibleTexts(found).contains("订单编号:2026010200001"));
        // Tapping a result opens the details screen with the order id in the id extra.
        clickItemWithText(found, "订单编号:2025123000006");
        assertEquals("2025123000006", nextStarted().getStringExtra("id"));
    }

    /** The delivery tab's list for the channel and status tab, reached as the user reaches it from the main screen. */
    private RecyclerView orders(String channel, String tab, String state) throws Exception {
        // On the first call in a test: sign in, open the main screen and select the delivery tab
        // (tab3).
        if (main == null) {
            signIn();
            main = start(MainFragmentActivity.class);
            click(main, R.id.tab3);
        }
        // Channel fragments are nested, so the one whose param argument equals the channel is
        // found by a recursive search.
        Fragment host = withArg(main.getSupportFragmentManager().getFragments(), "param", channel);
        ((View) host.getView().getParent().getParent()).findViewById("online".equals(channel) ? R.id.textRight : R.id.textLeft).performClick();
        // The channel switch (textRight for online, textLeft for offline) sits two parents above
        // the channel fragment's view. The idle lets the new channel's list load.
        idle(1000);
        // Both channels share the offlineTab strip; the status tab is tapped by its label.
        tapText(host.getView().findViewById(R.id.offlineTab), tab);
        // Each status tab's list is a child fragment whose state argument is the API status code,
        // for example all or WAIT_BUYER_PAY.
        return withArg(host.getChildFragmentManager().getFragments(), "state", state).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Depth-first search that returns the first fragment whose argument key equals value, or null
     * when nothing matches. A fragment without arguments never matches itself, and a non-matching
     * fragment is searched into only when it is added.
     */
    private static Fragment withArg(List<Fragment> fragments, String key, String value) {
        for (Fragment f : fragments) {
            Fragment found = f.getArguments() != null && value.equals(f.getArguments().getString(key)) ? f
                    : f.isAdded() ? withArg(f.getChildFragmentManager().getFragments(), key, value) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks every TextView in the tree whose text equals the label, not just the first, and idles
     * after each click; the walk carries on into all children either way.
     */
    private void tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            idle(1000);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The named parameters of the method's last request, in the given order (absent ones left out). */
    private String sent(String method, String... keys) {
        // The method must have been requested at least once, because last is used without a check.
        // A LinkedHashMap keeps the keys in the order given, e.g. shop_id, page, order_type,
        // page_size, status on the all tab gives {shop_id=1, page=1, order_type=offline,
        // page_size=10}, with status dropped.
        Map<String, String> last = backend.lastRequest(method), picked = new LinkedHashMap<>();
        for (String key : keys) {
            if (last.containsKey(key)) {
                picked.put(key, last.get(key));
            }
        }
        return picked.toString();
    }

    /**
     * Looks only at the RecyclerView's laid-out children, so the order must be among the rows
     * currently on screen. A row matches when one of its texts is exactly 订单编号: followed by the
     * id; otherwise the test fails with the list's texts.
     */
    private View rowView(RecyclerView list, String tid) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains("订单编号:" + tid)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + tid + " in " + visibleTexts(list));
    }

    /**
     * The row's visible texts in view order; index 1 holds the status, as the cancel test reads
     * it.
     */
    private List<String> row(RecyclerView list, String tid) {
        return visibleTexts(rowView(list, tid));
    }

    /**
     * Presses a button inside the order's row (blueBtn or whiteBtn) and waits for the dialog,
     * screen or request that follows.
     */
    private void tapRow(RecyclerView list, String tid, int button) {
        rowView(list, tid).findViewById(button).performClick();
        idle(800);
    }

    /**
     * Picks self delivery in the latest ship dialog and confirms it; the longer idle covers the
     * trade.since request and the reload after it.
     */
    private void chooseSelfDelivery() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.selfDelivery)).setChecked(true);
        dialog.findViewById(R.id.rightButton).performClick();
        idle(1500);
    }

    /**
     * Signs in and opens the details screen with the order id in the id extra, the same extra that
     * search results and ORDER pushes carry.
     */
    private OrderInfoActivity details(String tid) throws Exception {
        signIn();
        return start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("id", tid));
    }
}
