/*
 * Robolectric tests for the cloud warehouse screens, run at a fixed 360×640dp xhdpi screen (720 px
 * wide) so that lists and pagers get laid out. The @Before method signs in before every test. Each
 * test then starts screens, taps rows and buttons found by their visible text, and checks toasts,
 * shown values and the last request the backend saw per method. row, tapText and onScreen search
 * only views that are shown and, inside a ViewPager, only the current page, so a label on another
 * tab counts as absent. Goods are picked by starting the picker from the form's started intent and
 * handing its result back with receiveResult.
 */
package com.valmemex.shopperassistant.ui.shop;

import android.app.*;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.ui.deliver.activity.ExpressTrackActivity;
import com.valmemex.shopperassistant.ui.order.activity.SelectCommodityForOrderActivity;
import com.valmemex.shopperassistant.ui.shop.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The cloud warehouse (stock-in, stock-out, transfers, inventory). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WarehouseJobsTest extends JobTest {

    @Before
    public void login() {
        signIn();
    }

    @Test
    public void overviewShowsStockAndOpensEachModule() throws Exception {
        InvoicingActivity home = start(InvoicingActivity.class);
        // The seeded stock gives 275 in storage and 12 days.
        assertEquals("275", text(home, R.id.storageCount));
        assertEquals("12", text(home, R.id.days));
        click(home, R.id.transfer);
        assertEquals(StorageDispatchActivity.class.getName(), nextStartedName());
    }

    @Test
    public void stockInOrdersByStatusWarehouseAndSearch() throws Exception {
        StorageActivity list = start(StorageActivity.class);
        tapText(list, "已取消");
        // The 已取消 tab sends status CANCELED, and only canceled orders are listed after it.
        assertEquals("CANCELED", backend.lastRequest("cloud.get.entryOrder").get("status"));
        assertNotNull(row(list, "入库单号:OCG20251210003"));
        assertNull(row(list, "入库单号:OCG20260101001"));

        SearchStorageActivity search = start(SearchStorageActivity.class);
        click(search, R.id.searchTV);
        assertEquals("请输入入库订单号", latestToast());
        // Tapping the warehouse row starts a list filtered by houseId 2, which holds order 006 but
        // not 001.
        row(search, "WH-SH-01").performClick();
        Intent byHouse = nextStarted();
        assertEquals("2", byHouse.getStringExtra("houseId"));
        Activity house = start(byHouse);
        assertNotNull(row(house, "入库单号:OCG20260103006"));
        assertNull(row(house, "入库单号:OCG20260101001"));

        // A partial number is enough: OTH2026 finds order OTH20260102004.
        type(search, R.id.searchET, "OTH2026");
        click(search, R.id.searchTV);
        row(search, "入库单号:OTH20260102004").performClick();
        StorageInfoActivity info = start(nextStarted());
        assertEquals("入库状态：待入库", text(info, R.id.status));
        assertEquals("¥20.00", text(info, R.id.allAmount));
    }

    @Test
    public void purchaseStockInIsSentAndListed() throws Exception {
        AddStorageActivity add = start(AddStorageActivity.class);
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(1);
        click(add, R.id.purchaseToStorage);
        click(add, R.id.selectCommodity);
        Intent pick = nextStarted();
        // The form must start the goods picker with from 3.
        assertEquals(3, pick.getIntExtra("from", 0));
        SelectCommodityForOrderActivity goods = start(pick);
        row(goods, "矿泉水").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three taps on add set the quantity to 3; at ¥1.00 per bottle the form's total reads
        // ¥3.00.
        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.dialogConfirm).performClick();
        click(goods, R.id.confirm);
        // The picker's result is handed back to the form by hand, as the system would.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        idle(300);
        assertEquals("¥3.00", text(add, R.id.amountPrice));
        click(add, R.id.confirm);

        assertEquals("提交成功", latestToast());
        Map<String, String> sent = backend.lastRequest("cloud.create.entryOrder");
        assertEquals("CGRK", sent.get("order_type"));
        // item_info is a JSON string in which num is itself a string, "3".
        assertTrue(sent.get("item_info"), sent.get("item_info").contains("\"num\":\"3\""));
        // The new order is found in the list by its subtotal quantity, and its detail names the
        // signed-in user as creator.
        row(start(StorageActivity.class), "小计数量:x3").performClick();
        assertEquals("创建人:张店长", text(start(nextStarted()), R.id.createPerson));
    }

    // 44: the form's checks, in the order the screen makes them
    @Test
    public void stockInFormChecks() throws Exception {
        AddStorageActivity add = start(AddStorageActivity.class);
        // Each submit stops at the first missing field, so the toasts follow the form's order.
        submitExpecting(add, "请选择仓库");
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(2);
        submitExpecting(add, "请选择入库方式");
        // Return-to-storage asks for the sender's name, number and address before the courier.
        click(add, R.id.returnToStorage);
        submitExpecting(add, "请填写姓名");
        type(add, R.id.senderName, "王五");
        submitExpecting(add, "请填写联系方式");
        type(add, R.id.sendMobile, "12345");
        // Five digits are refused as a contact number; the eleven-digit number that follows
        // passes.
        submitExpecting(add, "请填写有效的联系方式");
        type(add, R.id.sendMobile, "13900000009");
        submitExpecting(add, "请选择省市区");
        click(add, R.id.sendArea);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the area dialog with its default selection is enough to fill the region.
        idle(300);
        submitExpecting(add, "请填写地址");
        type(add, R.id.sendAddress, "人民路1号");
        submitExpecting(add, "请选择快递公司");
        ((Spinner) add.findViewById(R.id.expressSpinner)).setSelection(1);
        submitExpecting(add, "请选择商品");
        // None of the refused submits reached the backend.
        assertNull(backend.lastRequest("cloud.create.entryOrder"));
    }

    @Test
    public void confirmInListAndCancelOnDetail() throws Exception {
        StorageActivity list = start(StorageActivity.class);
        // The confirm button is hidden on order 001 and used on order 006.
        assertEquals(View.GONE, row(list, "入库单号:OCG20260101001").findViewById(R.id.blueBtn).getVisibility());
        row(list, "入库单号:OCG20260103006").findViewById(R.id.blueBtn).performClick();
        tapDialogRight();
        assertEquals("确认成功", latestToast());
        // Confirming in the list sends the order's id, 6.
        assertEquals("6", backend.lastRequest("cloud.confirm.entryOrder").get("entryorder_id"));
        assertTrue(visibleTexts(row(list, "入库单号:OCG20260103006")).contains("已入库"));
        // Stock rises from 275 to 305, so confirming order 6 adds 30 units.
        assertEquals("305", text(start(InvoicingActivity.class), R.id.storageCount));

        // The detail is started with entryorder_id 1, without going through the list.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), StorageInfoActivity.class);
        detail.putExtra("entryorder_id", "1");
        StorageInfoActivity info = start(detail);
        click(info, R.id.cancel);
        tapDialogRight();
        // Cancelling a stock-in order sends order_type RK.
        assertEquals("RK", backend.lastRequest("cloud.cancel.order").get("order_type"));
        assertEquals("入库状态：已取消", text(info, R.id.status));
        // After cancelling, the status reads 已取消 and the operate buttons are hidden.
        assertEquals(View.GONE, info.findViewById(R.id.operateLayout).getVisibility());
    }

    @Test
    public void stockOutByStatusTrackingSearchAndDetail() throws Exception {
        OutStorageActivity list = start(OutStorageActivity.class);
        tapText(list, "已出库");
        // The 已出库 tab sends status_bbc DELIVERED.
        assertEquals("DELIVERED", backend.lastRequest("cloud.deliveryList").get("status_bbc"));
        assertNull(row(list, "订单编号:OCK20260101001"));
        // The white button of a shipped order opens express tracking, which shows the parcel as
        // signed for.
        row(list, "订单编号:OCK20251220003").findViewById(R.id.whiteBtn).performClick();
        Intent track = nextStarted();
        assertEquals(ExpressTrackActivity.class.getName(), track.getComponent().getClassName());
        assertTrue(visibleTexts(start(track)).contains("快件已签收"));

        SearchOutStorageActivity search = start(SearchOutStorageActivity.class);
        click(search, R.id.searchTV);
        assertEquals("请输入出库单号", latestToast());
        type(search, R.id.searchET, "OCK20251220003");
        click(search, R.id.searchTV);
        row(search, "订单编号:OCK20251220003").performClick();
        OutStorageInfoActivity info = start(nextStarted());
        assertTrue(visibleTexts(info).contains("出库状态：已出库"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.expressTrack).getVisibility());

        // Started without an id, the detail screen finishes itself; showedToast checks every toast
        // shown, not only the latest.
        assertTrue(start(OutStorageInfoActivity.class).isFinishing());
        assertTrue(ShadowToast.showedToast("参数出错"));
    }

    @Test
    public void transferIsCreatedFromPickedGoodsAndFound() throws Exception {
        AddDispatchStorageActivity add = start(AddDispatchStorageActivity.class);
        click(add, R.id.selectCommodity);
        // Goods can't be picked until a from-warehouse is chosen.
        assertEquals("请先选择调出仓", latestToast());
        ((Spinner) add.findViewById(R.id.fromSpinner)).setSelection(1);
        ((Spinner) add.findViewById(R.id.toSpinner)).setSelection(1);
        click(add, R.id.selectCommodity);
        Intent pick = nextStarted();
        SelectCommodityForDispatchActivity goods = start(pick);
        row(goods, "橙汁饮料").performClick();
        Dialog specs = ShadowDialog.getLatestDialog();
        View sheet = specs.getWindow().getDecorView();
        // The spec sheet is measured and laid out by hand at 720 px, so its RecyclerView creates
        // item views; getChildAt(1) is the second spec.
        sheet.measure(720 | View.MeasureSpec.EXACTLY, 1280 | View.MeasureSpec.AT_MOST);
        sheet.layout(0, 0, 720, sheet.getMeasuredHeight());
        ((RecyclerView) specs.findViewById(R.id.sizeRecyclerView)).getChildAt(1).findViewById(R.id.add).performClick(); // 1L: none in stock
        // Adding a spec that has no stock is refused.
        assertEquals("库存不足", latestToast());
        specs.findViewById(R.id.dialogCancel).performClick();
        row(goods, "矿泉水").performClick();
        Dialog single = ShadowDialog.getLatestDialog();
        // Five single bottles, so the transfer's subtotal later reads ¥5.00.
        for (int i = 0; i < 5; i++) single.findViewById(R.id.add).performClick();
        single.findViewById(R.id.dialogConfirm).performClick();
        click(goods, R.id.confirm);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        click(add, R.id.confirm);
        // With from and to both at position 1 the transfer is refused; the next submit uses
        // position 2.
        assertEquals("调入调出仓不能相同", latestToast());
        ((Spinner) add.findViewById(R.id.toSpinner)).setSelection(2);
        click(add, R.id.confirm);

        assertEquals("新建成功", latestToast());
        Map<String, String> sent = backend.lastRequest("cloud.createSysTransferOrder");
        // The request names the two warehouses by their codes.
        assertEquals("WH-BJ-01", sent.get("sender_name"));
        assertEquals("WH-SH-01", sent.get("receiver_name"));
        StorageDispatchActivity transfers = start(StorageDispatchActivity.class);
        View created = row(transfers, "小计数量:x5");
        assertTrue(visibleTexts(created).contains("小计金额：¥5.00"));

        SearchStorageDispatchActivity search = start(SearchStorageDispatchActivity.class);
        type(search, R.id.searchET, "ODB20251228002");
        click(search, R.id.searchTV);
        row(search, "调拨单号:ODB20251228002").performClick();
        // A seeded transfer is found by its full number and shows as in transit.
        assertTrue(visibleTexts(start(nextStarted())).contains("调拨状态：调拨在途"));
    }

    @Test
    public void inventorySearchAndItemStockByWarehouse() throws Exception {
        InventoryActivity list = start(InventoryActivity.class);
        assertNotNull(row(list, "矿泉水"));
        click(list, R.id.search);
        // An empty search is refused with a toast.
        assertEquals("请输入商品名称", latestToast());
        type(list, R.id.searchET, "薯片");
        click(list, R.id.search);
        assertNull(row(list, "矿泉水"));
        row(list, "原味薯片").performClick();
        Intent detail = nextStarted();
        // Clearing the text brings the full list back after idle, without pressing search.
        type(list, R.id.searchET, "");
        idle(800);
        assertNotNull(row(list, "矿泉水"));
        // The detail intent was taken before clearing; it lists per-warehouse stock, 60 at
        // WH-BJ-01.
        InventoryInfoActivity info = start(detail);
        List<String> shown = visibleTexts(info);
        assertTrue(shown.toString(), shown.contains("WH-BJ-01") && shown.contains("60"));
    }

    private void submitExpecting(Activity add, String toast) {
        click(add, R.id.confirm);
        assertEquals(toast, latestToast());
    }

    private void tapDialogRight() {
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        // idle(800) gives the dialog's request time to answer before the caller checks its toast.
        idle(800);
    }

    /** Taps the on-screen text (a tab title). */
    private void tapText(Activity activity, String label) {
        for (View v : onScreen(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // contentEquals compares with the view's CharSequence text without turning it into a
            // String first.
            if (label.contentEquals(((TextView) v).getText())) {
                v.performClick();
                idle(800);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The row of a shown list (on a pager, only the current page's) that shows the text, or null. */
    private View row(Activity activity, String label) {
        for (View list : onScreen(activity.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>())) {
            for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
                View item = ((RecyclerView) list).getChildAt(i);
                // Returns the first row on screen whose visible texts include the label.
                if (visibleTexts(item).contains(label)) return item;
            }
        }
        return null;
    }

    private List<View> onScreen(View view, Class<?> type, List<View> out) {
        // A hidden view ends the search of its whole subtree.
        if (!view.isShown()) return out;
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A pager's pages sit side by side, page n starting at n times its width, so only
                // the child at the current item's offset is searched. Example: on a 720 px pager
                // at item 1, only the child whose left is 720 is kept.
                if (!(view instanceof ViewPager) || child.getLeft() == ((ViewPager) view).getCurrentItem() * view.getWidth()) {
                    onScreen(child, type, out);
                }
            }
        }
        return out;
    }
}
