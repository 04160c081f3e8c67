/*
 * Robolectric tests for building counter orders on the main screen's order tab, from catalogue
 * goods (GoodsEntryFragment) or free-typed entries (NoGoodsEntryFragment), and for collecting
 * payment on CollectActivity by cash, POS app or the shop's QR codes. Replies from the scanner,
 * the permission prompt and the POS app are fed back with receiveResult or
 * onRequestPermissionsResult. Results are checked against toasts, started intents, and the
 * backend's recorded requests and records. orderTab() sets the main field, which fragment(),
 * scan() and the permission test rely on, so it must run first in those tests.
 */
package com.valmemex.shopperassistant.ui.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.bean.order.PreCollectBean;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.order.activity.CollectActivity;
import com.valmemex.shopperassistant.ui.order.activity.SelectCommodityForOrderActivity;
import com.valmemex.shopperassistant.ui.order.fragment.CollectFragment;
import com.valmemex.shopperassistant.ui.order.fragment.GoodsEntryFragment;
import com.valmemex.shopperassistant.ui.order.fragment.NoGoodsEntryFragment;
import com.valmemex.shopperassistant.ui.shop.activity.CollectCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Counter orders from catalogue goods or free entries, barcode scans, collecting payment. */
public class OrderJobsTest extends JobTest {

    /**
     * The main screen from the latest orderTab() call; scanner and search results are delivered to
     * it because the entry fragments live inside it.
     */
    private MainFragmentActivity main;

    @Test
    public void catalogueGoodsChosenConfirmedAndBilled() throws Exception {
        View entry = orderTab(false);
        tap(entry, R.id.selectCommodity);
        Activity select = start(nextStarted());
        // Only on-shelf goods are listed, each with its price, stock and sales.
        List<String> rows = visibleTexts(list(select));
        assertTrue(rows.containsAll(Arrays.asList("矿泉水", "售价：¥2.00", "库存：120", "销量：340", "橙汁饮料", "原味薯片")));
        assertFalse(rows.contains("红富士苹果")); // off the shelf
        clickItemWithText(list(select), "矿泉水");
        // Two + taps and confirm add 2 bottles of water at ¥2.00 each.
        tap(dialog(), R.id.add, R.id.add, R.id.dialogConfirm);
        clickItemWithText(list(select), "橙汁饮料");
        spec(1).performClick(); // 1L
        tap(dialog(), R.id.dialogConfirm);
        // Two waters at ¥2.00 plus one 1L juice: ¥4.00 + ¥10.00 = ¥14.00 over 3 items.
        assertEquals("¥14.00 x3", text(select, R.id.amountPrice) + " " + text(select, R.id.amountNumber));
        click(select, R.id.confirm);
        Activity confirm = start(nextStarted());
        assertTrue(visibleTexts(confirm).containsAll(Arrays.asList("矿泉水", "小计金额:¥4.00", "橙汁饮料", "¥14.00")));
        click(confirm, R.id.confirm);
        // Confirming returns the goods to the entry page as rows with X counts, along with the
        // item count and total.
        assertTrue(visibleTexts(entry).containsAll(Arrays.asList("矿泉水", "X2", "橙汁饮料", "X1", "x3", "¥14.00")));

        ((TextView) entry.findViewById(R.id.customerPhone)).setText("13900000001");
        // The customer phone is set straight on the field before billing.
        tap(entry, R.id.orderBtn);
        assertEquals("开单成功", latestToast());
        Map<String, String> sent = backend.lastRequest("trade.billing");
        // amt is sent as a decimal number, 14.0, not as the shown ¥14.00.
        assertEquals("14.0 13900000001", sent.get("amt") + " " + sent.get("receiver_mobile"));
        JsonObject order = backend.records("orders").get(0).getAsJsonObject();
        // Billing takes stock: 120 − 2 leaves 118 on the first item record.
        assertEquals(118, backend.records("items").get(0).getAsJsonObject().get("store").getAsInt());
        // Billing goes on to collection with the new order's tid, and the entry page is cleared.
        PreCollectBean bill = (PreCollectBean) nextStarted().getSerializableExtra("data");
        assertEquals(order.get("tid").getAsString(), bill.getTid());
        assertFalse(visibleTexts(entry).contains("矿泉水")); // the form starts over
    }

    @Test
    public void browsingByCategoryAndSearchWithTheirChecks() throws Exception {
        signIn();
        // Started directly with from 2; confirming with nothing chosen is refused with a toast.
        Activity select = start(new Intent(RuntimeEnvironment.getApplication(), SelectCommodityForOrderActivity.class).putExtra("from", 2));
        click(select, R.id.confirm);
        assertEquals("请选择商品", latestToast());
        clickItemWithText(list(select), "矿泉水");
        ((TextView) dialog().findViewById(R.id.numEdittext)).setText("120");
        // Stock is 120, so typing 120 and pressing + asks for 121, which is refused.
        tap(dialog(), R.id.add);
        assertEquals("库存不足", latestToast());
        tap(dialog(), R.id.dialogCancel);

        click(select, R.id.toolbarRightTV);
        Dialog categories = dialog();
        // Choosing 零食 in the category dialog reloads the goods with cat_id 12, a list without
        // water.
        clickItemWithText((RecyclerView) categories.findViewById(R.id.right), "零食");
        tap(categories, R.id.confirm);
        assertEquals("12", backend.lastRequest("category.shop.show").get("cat_id"));
        assertFalse(visibleTexts(list(select)).contains("矿泉水"));

        click(select, R.id.search);
        // The search screen is started for a result; its result is handed back to the select
        // screen by hand with receiveResult.
        Intent searchIntent = nextStarted();
        Activity search = start(searchIntent);
        click(search, R.id.search);
        assertEquals("请输入商品名称", latestToast());
        type(search, R.id.searchET, "薯片");
        click(search, R.id.search);
        clickItemWithText(list(search), "原味薯片");
        // Three packs of chips make ¥23.40, so one pack costs ¥7.80.
        tap(dialog(), R.id.add, R.id.add, R.id.add, R.id.dialogConfirm);
        shadowOf(select).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("¥23.40 x3", text(select, R.id.amountPrice) + " " + text(select, R.id.amountNumber));
    }

    @Test
    public void freeEntriesBilledWithTheirShownTotal() throws Exception {
        View entry = orderTab(true);
        tap(entry, R.id.enterCommodity);
        row(entry, 0, "散装大米", "2", "."); // a price still being typed adds nothing yet
        assertTrue(visibleTexts(entry).contains("共：¥0.00"));
        // Row 0 now adds 2 × 3.5 = ¥7.00; the second row adds 1 × 10, so the total reads ¥17.00.
        row(entry, 0, "散装大米", "2", "3.5");
        tap(entry, R.id.enterCommodity);
        row(entry, 1, "自制豆腐", "1", "10");
        ((TextView) entry.findViewById(R.id.customerPhone)).setText("010-12345678");
        // A landline number with a dash is accepted on this page.
        assertTrue(visibleTexts(entry).contains("共：¥17.00"));
        tap(entry, R.id.orderBtn);
        assertEquals("开单成功", latestToast());
        assertEquals("17.00", backend.lastRequest("trade.nogoods").get("amt"));
        JsonObject order = backend.records("orders").get(0).getAsJsonObject();
        // Free entries are stored exactly as typed, as strings under bn, num and price.
        assertEquals("[{\"bn\":\"散装大米\",\"num\":\"2\",\"price\":\"3.5\"},{\"bn\":\"自制豆腐\",\"num\":\"1\",\"price\":\"10\"}]", order.get("no_goods").toString());
        assertEquals(order.get("tid").getAsString(), ((PreCollectBean) nextStarted().getSerializableExtra("data")).getTid());
    }

    @Test
    public void freeEntryChecksStopAtTheFirstBadField() throws Exception {
        View entry = orderTab(true);
        List<String> toasts = new ArrayList<>();
        tap(entry, R.id.orderBtn);
        toasts.add(latestToast());
        tap(entry, R.id.enterCommodity);
        tap(entry, R.id.enterCommodity); // not while a row is incomplete
        toasts.add(latestToast());
        // Each pass rewrites row 0 and tries to bill: a count of 0 counts as missing, then the
        // price is missing, then a complete row still lacks a phone.
        for (String[] r : new String[][]{{"0", ""}, {"2", ""}, {"2", "3.5"}}) {
            row(entry, 0, "散装大米", r[0], r[1]);
            tap(entry, R.id.orderBtn);
            toasts.add(latestToast());
        }
        ((TextView) entry.findViewById(R.id.customerPhone)).setText("12345");
        // Five digits is not accepted as a customer number.
        tap(entry, R.id.orderBtn);
        toasts.add(latestToast());
        assertEquals(Arrays.asList("请填写商品信息", "请填写商品条码/名称", "请填写数量", "请填写售价", "请填写客户号码", "请填写正确的客户号码"), toasts);
        // The blocked second enterCommodity left a single row, and no billing request was ever
        // sent.
        assertEquals(1, list(entry).getAdapter().getItemCount());
        assertNull(backend.lastRequest("trade.nogoods"));
    }

    @Test
    public void scannedBarcodesFindTheGoodsOrFillAFreeEntry() throws Exception {
        // With CAMERA granted, the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View entry = orderTab(false);
        // A catalogue barcode opens the search screen with the code sent as bn.
        scan(entry, "6901234567891");
        Intent searchIntent = nextStarted();
        Activity search = start(searchIntent);
        assertEquals("6901234567891", backend.lastRequest("category.shop.show").get("bn"));
        clickItemWithText(list(search), "橙汁饮料");
        spec(0).performClick(); // 500ml
        tap(dialog(), R.id.dialogConfirm);
        // The search result is delivered to main, which must pass it on to the entry fragment;
        // 500ml juice shows as ¥6.50.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle(300);
        assertTrue(visibleTexts(entry).containsAll(Arrays.asList("橙汁饮料", "X1", "¥6.50")));
        tap(entry, R.id.orderBtn);
        assertEquals("请填写客户号码", latestToast());
        ((TextView) entry.findViewById(R.id.customerPhone)).setText("1380000");
        // This page's bad-number toast uses different wording from the free-entry page's.
        tap(entry, R.id.orderBtn);
        assertEquals("请填写正确的号码", latestToast());
        assertNull(backend.lastRequest("trade.billing"));
        // A cancelled scan gives a failure toast.
        scan(entry, null);
        assertEquals("扫描条码失败", latestToast());

        // textRight switches to the free-entry page; a scan there fills the first row's code field
        // instead of searching.
        click(main, R.id.textRight);
        View free = fragment(NoGoodsEntryFragment.class).getView();
        scan(free, "6900000000001");
        assertEquals("6900000000001", ((TextView) list(free).getChildAt(0).findViewById(R.id.code)).getText().toString());
        scan(free, null);
        assertEquals("读取条形码失败", latestToast());
    }

    @Test
    public void refusedCameraExplainsOrPointsToSettings() throws Exception {
        // Without CAMERA granted, Robolectric records the permission request as a started intent
        // with the request-permissions action.
        tap(orderTab(false), R.id.scanCommodity);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        GoodsEntryFragment goods = fragment(GoodsEntryFragment.class);
        String[] camera = {Manifest.permission.CAMERA};
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        // The request code 6 is passed directly. When a rationale may be shown, the fragment only
        // toasts; otherwise a dialog asks the user to grant the permission by hand.
        goods.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("该功能需要使用摄像头权限，请授权", latestToast());
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], false);
        goods.onRequestPermissionsResult(6, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("该功能需要使用摄像头权限，请自行授权"));
    }

    @Test
    public void cashCollectionPaysTheOrderOnce() throws Exception {
        signIn();
        CollectActivity collect = collect("6.00");
        // The screen shows the amount, the order id and each payment method.
        assertTrue(visibleTexts(collect).containsAll(Arrays.asList("¥6.00", "2026010200001", "现金", "扫码收款", "微信", "支付宝", "银行卡")));
        clickItemWithText(list(collect), "现金");
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您确定已现金收款？"));
        // Confirming cash sets the first order record to WAIT_SELLER_SEND_GOODS and finishes with
        // RESULT_OK.
        tap(dialog(), R.id.rightButton);
        assertEquals("收款成功", latestToast());
        assertEquals("WAIT_SELLER_SEND_GOODS", backend.records("orders").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());
        assertTrue(collect.isFinishing());

        // Paying the same order again is refused by the backend, and the screen stays open.
        CollectActivity again = collect("6.00");
        clickItemWithText(list(again), "现金");
        tap(dialog(), R.id.rightButton);
        assertEquals("订单不是待付款状态", latestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void posAppPaymentsTheirFailuresAndNoPosApp() throws Exception {
        signIn();
        CollectActivity collect = collect("19.99");
        // No activity answers the POS action yet, so a card-type method toasts instead of starting
        // anything.
        clickItemWithText(list(collect), "微信");
        assertEquals("该功能需要使用pos机", latestToast());

        // Registering an activity for the com.ums.transcontroller.call action makes the POS app
        // resolvable, so 银行卡 starts it for a result.
        ResolveInfo pos = new ResolveInfo();
        pos.activityInfo = new ActivityInfo();
        pos.activityInfo.packageName = "com.ums.tss.mastercontrol";
        pos.activityInfo.name = "com.ums.tss.mastercontrol.TransActivity";
        shadowOf(collect.getPackageManager()).addResolveInfoForIntent(new Intent("com.ums.transcontroller.call"), pos);
        clickItemWithText(list(collect), "银行卡");
        Intent card = shadowOf(collect).getNextStartedActivityForResult().intent;
        assertEquals("消费", card.getStringExtra("transId"));
        assertTrue(card.getStringExtra("transData").contains("\"amt\":\"1999\"")); // in fen
        // Result code 03 toasts its description and records no payment.
        shadowOf(collect).receiveResult(card, Activity.RESULT_OK, posResult("03", "交易取消"));
        assertEquals("交易取消", latestToast());
        assertNull(backend.lastRequest("trade.billingPay"));

        // 支付宝 uses the same app with tradeType useScan; result code 00 records trade.billingPay
        // for the order.
        clickItemWithText(list(collect), "支付宝");
        Intent scan = shadowOf(collect).getNextStartedActivityForResult().intent;
        assertTrue(scan.getStringExtra("transData").contains("\"amt\":\"1999\",\"appId\":\"YOUR_UMS_APP_ID\",\"tradeType\":\"useScan\""));
        shadowOf(collect).receiveResult(scan, Activity.RESULT_OK, posResult("00", "交易成功"));
        idle(1000);
        assertEquals("收款成功", latestToast());
        assertEquals("2026010200001", backend.lastRequest("trade.billingPay").get("tid"));

        // A bill without a tid makes the screen finish with 参数出错.
        PreCollectBean noTid = new PreCollectBean();
        noTid.setAmt("6.00");
        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class).putExtra("data", noTid)).isFinishing());
        assertEquals("参数出错", latestToast());
    }

    @Test
    public void shopQrCodesSharedAndCollectionConfirmed() throws Exception {
        signIn();
        CollectActivity collect = collect("6.00");
        // 扫码收款 opens the QR screen showing the amount due and the shop's two QR images, the WeChat
        // one first.
        clickItemWithText(list(collect), "扫码收款");
        Intent qrIntent = nextStarted();
        Activity qr = start(qrIntent);
        assertTrue(visibleTexts(qr).contains("待收金额:¥6.00"));
        assertEquals(Arrays.asList("http://img.shop.example/seed/wechat1.png", "http://img.shop.example/seed/alipay1.png"), shownQrCodes(qr));
        click(qr, R.id.share);
        // Share item 0 goes to WeChat, as the UMShare log shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(ShadowLog.getLogsForTag("UMShare").get(0).msg.startsWith("share to WEIXIN"));
        // Confirming on the QR screen pays the order, and passing its result back makes the
        // collect screen finish.
        click(qr, R.id.confirm);
        assertEquals("收款成功", latestToast());
        assertEquals("WAIT_SELLER_SEND_GOODS", backend.records("orders").get(0).getAsJsonObject().get("status").getAsString());
        shadowOf(collect).receiveResult(qrIntent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertTrue(collect.isFinishing());
    }

    @Test
    public void missingQrCodeLeadsManagersToUploadAndStopsClerks() throws Exception {
        signIn();
        // An empty wechat field counts as no uploaded QR code when sharing.
        backend.records("shops").get(0).getAsJsonObject().addProperty("wechat", "");
        List<String> opened = new ArrayList<>();
        // Both seller types get the same dialog: seller type 0's confirm opens
        // CollectCodeActivity, while type 1's opens nothing and toasts 需要店长权限.
        for (int sellerType : new int[]{0, 1}) {
            AppApplication.getShopBean().setSellerType(sellerType);
            clickItemWithText(list(collect("6.00")), "扫码收款");
            Activity qr = start(nextStarted());
            click(qr, R.id.share);
            assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您还未上传收款二维码"));
            tap(dialog(), R.id.rightButton);
            opened.add(nextStartedName());
        }
        assertEquals(Arrays.asList(CollectCodeActivity.class.getName(), null), opened);
        assertEquals("需要店长权限", latestToast());
    }

    // ------------------------------------------------------------------------------------------------

    /** The main screen's order tab, on its catalogue or free-entry page; returns that page's view. */
    private View orderTab(boolean free) throws Exception {
        // Each call signs in, starts a fresh main screen and opens tab2; for free entries,
        // textRight then switches to that page.
        signIn();
        main = start(MainFragmentActivity.class);
        click(main, R.id.tab2);
        if (free) {
            click(main, R.id.textRight);
        }
        return (free ? fragment(NoGoodsEntryFragment.class) : fragment(GoodsEntryFragment.class)).getView();
    }

    /**
     * Searches every fragment of main, nested ones included.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first, and the first match wins. Child managers are read only from added fragments,
     * and null comes back when nothing matches.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps scan; the scanner answers as zxing's IntentIntegrator expects (null: nothing read). */
    private void scan(View entry, String code) {
        tap(entry, R.id.scanCommodity);
        Intent scanner = nextStarted();
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        // A null code answers RESULT_CANCELED but still carries both extras, SCAN_RESULT then
        // being null; the format is always EAN_13.
        shadowOf(main).receiveResult(scanner, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle(300);
    }

    private void row(View entry, int index, String code, String number, String price) {
        // index counts laid-out rows; the code, count and price fields are each set by their text.
        View row = list(entry).getChildAt(index);
        ((TextView) row.findViewById(R.id.code)).setText(code);
        ((TextView) row.findViewById(R.id.number)).setText(number);
        ((TextView) row.findViewById(R.id.price)).setText(price);
    }

    /** The collect screen for the seed's unpaid counter order, opened as the order screens open it. */
    private CollectActivity collect(String amt) throws Exception {
        // The amount varies per test; the tid is always the unpaid order 2026010200001.
        PreCollectBean bill = new PreCollectBean();
        bill.setAmt(amt);
        bill.setTid("2026010200001");
        return start(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class).putExtra("data", bill));
    }

    /**
     * Shapes the POS reply: the result extra holds JSON whose transData has resCode and resDesc.
     */
    private static Intent posResult(String code, String desc) {
        return new Intent().putExtra("result", "{\"transData\":{\"resCode\":\"" + code + "\",\"resDesc\":\"" + desc + "\"}}");
    }

    /** The image URLs the WeChat and Alipay pages load. */
    private static List<String> shownQrCodes(Activity qr) {
        String[] urls = new String[2];
        for (Fragment page : ((FragmentActivity) qr).getSupportFragmentManager().getFragments()) {
            if (page instanceof CollectFragment) {
                // The ImageView's tag holds the image request, and its model field is the URL
                // handed to the loader. A param1 of wechat fills slot 0 and any other page slot 1;
                // a slot with no page stays null.
                Object request = ((ImageView) page.getView().findViewById(R.id.qrcode)).getTag();
                urls["wechat".equals(page.getArguments().getString("param1")) ? 0 : 1] = String.valueOf((Object) ReflectionHelpers.getField(request, "model"));
            }
        }
        return Arrays.asList(urls);
    }

    /** The + button of the spec row in the open spec dialog. */
    private static View spec(int row) {
        // Row indices count laid-out spec rows; in these tests 0 is 500ml and 1 is 1L.
        return ((RecyclerView) dialog().findViewById(R.id.sizeRecyclerView)).getChildAt(row).findViewById(R.id.add);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks every id in order and idles once at the end.
     */
    private void tap(Dialog dialog, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
        idle(300);
    }

    /**
     * The longer idle covers screen starts and requests such as billing.
     */
    private void tap(View view, int id) {
        view.findViewById(id).performClick();
        idle(1200);
    }

    /**
     * Both overloads look up the view with id recyclerView.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(View view) {
        return view.findViewById(R.id.recyclerView);
    }
}
