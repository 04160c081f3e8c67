/*
 * Tests for the commodity screens: the two shelf lists, the add and edit form, search, shelving,
 * delete, share, the detail page and spec names. The helpers at the top flatten a view tree into
 * its texts, find list rows by text and answer dialogs. Together they walk started-for-result
 * screens: startForResult only peeks at the pending request, and returnResult later consumes it
 * and hands the target's result back, so the two are used in that order for one request. Results
 * are checked against the backend's recorded requests and stored records, the latest toast and the
 * on-screen texts.
 */
package com.valmemex.shopperassistant.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.ui.shop.activity.AddCommodityActivity;
import com.valmemex.shopperassistant.ui.shop.activity.CommodityManagementActivity;
import com.valmemex.shopperassistant.ui.shop.activity.ProductSpecificationsManagementActivity;
import com.valmemex.shopperassistant.utils.AudioRecorder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commodity lists, add, edit, category, search, shelve, delete, share, detail page, spec names. */
@Config(qualifiers = "w360dp-h1200dp")
public class CommodityJobsTest extends JobTest {

    /**
     * Walks the tree depth first: a view's own text comes before its children's, so the list order
     * follows the on-screen order of rows. For example, a row holding two TextViews, A then B,
     * gives [A, B]. Buttons and edit fields count because they are TextViews.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // For a view that is not a ViewGroup the loop condition fails at once, which ends the
        // recursion at the leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** A commodity list tab: 0 on shelf, 1 off shelf. */
    static View tab(Activity lists, int index) {
        // The index follows the fragment manager's order, which the tests rely on to be the
        // on-shelf tab first and the off-shelf tab second.
        return ((FragmentActivity) lists).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Taps the view with the id in the list row that shows the text. */
    void tapInRow(View list, String text, int id) {
        // Only rows the RecyclerView has laid out as children are searched, so the row has to be
        // on screen; if none matches, an AssertionError is thrown.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                rows.getChildAt(i).findViewById(id).performClick();
                idle(500);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    void confirmDialog() {
        // The latest dialog's rightButton is the confirming one throughout these tests.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        idle(1000);
    }

    <T extends Activity> T startForResult(Activity from) throws Exception {
        // Peeking leaves the request queued, so a later returnResult can take it and deliver the
        // result.
        return start(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    void returnResult(Activity from, Activity to) {
        // This consumes the request; the result code and intent are read from the target's shadow,
        // so the target must already have set its result.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle(500);
    }

    void pickCategory(Activity add, String level1, String level2) throws Exception {
        click(add, R.id.selectCategoryLayout);
        Activity picker = startForResult(add);
        // The picker's left list holds the first level and the right list the second level; both
        // are picked by visible text.
        clickItemWithText((RecyclerView) picker.findViewById(R.id.left), level1);
        clickItemWithText((RecyclerView) picker.findViewById(R.id.right), level2);
        click(picker, R.id.confirm);
        returnResult(add, picker);
    }

    /** The picked image comes back as Matisse's result: the file's Uri as the result's data. */
    void pickImage(Activity add) throws Exception {
        RecyclerView media = add.findViewById(R.id.mediaLayout).findViewById(R.id.recyclerView);
        // The last tile in the media list is the one that opens the picker.
        media.getChildAt(media.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // The child count is read after the tap and feeds both the file name and the image height,
        // so each pick writes a different file with different content. For example, with one tile
        // shown, n is 1, giving picked1.jpg at 64 by 65.
        int n = media.getChildCount();
        File picked = new File(add.getCacheDir(), "picked" + n + ".jpg");
        ImageIO.write(new java.awt.image.BufferedImage(64, 64 + n, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(300);
    }

    /** Waits for the uploads and the publish request. */
    Map<String, String> published() {
        // Polls at most 150 times with idle(200) until item.add appears, then idles 500 more so
        // the request's handling settles; the result is null if it was never sent.
        for (int i = 0; i < 150 && backend.lastRequest("item.add") == null; i++) idle(200);
        idle(500);
        return backend.lastRequest("item.add");
    }

    void grantDeviceParts() {
        // Granting on the application's shadow makes the permission checks pass for every activity
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void listsSortAndFilterByCategory() throws Exception {
        signIn();
        Activity lists = start(CommodityManagementActivity.class);
        idle(1000);
        View onShelf = tab(lists, 0);
        // Sorting by sales must send orderBy=sold_quantity, and the rows must then come back in
        // the backend's sales order.
        onShelf.findViewById(R.id.saleSort).performClick();
        idle(800);
        assertEquals("sold_quantity", backend.lastRequest("item.list").get("orderBy"));
        List<String> rows = texts(onShelf.findViewById(R.id.recyclerView));
        assertTrue(rows.indexOf("矿泉水") < rows.indexOf("原味薯片") && rows.indexOf("原味薯片") < rows.indexOf("橙汁饮料"));

        onShelf.findViewById(R.id.selectCategory).performClick();
        idle(800);
        Dialog categories = ShadowDialog.getLatestDialog();
        clickItemWithText((RecyclerView) categories.findViewById(R.id.right), "零食");
        categories.findViewById(R.id.confirm).performClick();
        idle(800);
        // Picking the second-level category in the dialog refetches with that category's id and
        // puts its name in cateTV.
        assertEquals("12", backend.lastRequest("item.list").get("cat_id"));
        assertEquals("零食", text(lists, R.id.cateTV));
        rows = texts(onShelf.findViewById(R.id.recyclerView));
        assertTrue(rows.contains("原味薯片") && !rows.contains("矿泉水"));

        ((ViewPager) lists.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(800);
        assertTrue(texts(tab(lists, 1)).containsAll(Arrays.asList("红富士苹果", "洗洁精")));
    }

    /** A first tap on the photo tile asks for the camera and storage; once allowed, the picker opens. */
    @Test
    public void allowingThePhotoPermissionsOpensThePicker() throws Exception {
        signIn();
        Activity add = start(AddCommodityActivity.class);
        RecyclerView media = add.findViewById(R.id.mediaLayout).findViewById(R.id.recyclerView);
        media.getChildAt(media.getChildCount() - 1).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        grantDeviceParts();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle(300);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(add).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Title, scanned code, picked category, prices, two picked images and a recorded voice, all uploaded to Qiniu; the new
     * commodity's page. The utils package is instrumented so that its clock stands still: the copies are made in one millisecond.
     */
    @Test
    @Config(instrumentedPackages = "com.valmemex.shopperassistant.utils")
    public void addCommodityShowsOffShelf() throws Exception {
        signIn();
        grantDeviceParts();
        Activity lists = start(CommodityManagementActivity.class);
        click(lists, R.id.addCommodity);
        AddCommodityActivity add = startForResult(lists);
        type(add, R.id.title, "薄荷牙膏");
        click(add, R.id.scanCommodity);
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        // The scan is requested through the ZXing scan action, and the code comes back in the
        // SCAN_RESULT extra.
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6909999000011"));
        pickCategory(add, "日用百货", "个人护理");
        assertEquals("个人护理", text(add, R.id.selectCategory));
        type(add, R.id.purchasePrice, "3.5");
        type(add, R.id.mktPrice, "8");
        type(add, R.id.price, "6.9");
        pickImage(add);
        pickImage(add);
        // Two picks give an image count of 2 out of the form's 9.
        assertEquals("2/9", text(add, R.id.imageCount));
        // The microphone: held down, the button records; the recorder's file gets the sound.
        View record = add.findViewById(R.id.recordBtn);
        long t = SystemClock.uptimeMillis();
        // The button records only while pressed: ACTION_DOWN starts recording and the later
        // ACTION_UP stops it. The 2500 ms wait lets the recording dialog appear first.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(2500);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("录音中"));
        // Writing an AMR header into the recorder's current file gives the voice upload something
        // to send.
        Files.write(new File(AudioRecorder.getInstance(null).getFilePath()).toPath(), "#!AMR\n".getBytes());
        t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(300);
        // After release, the voice length label ends with the seconds unit.
        assertTrue(text(add, R.id.voiceTime).endsWith("s"));

        click(add, R.id.btnSubmit);
        Map<String, String> sent = published();
        assertEquals("6909999000011", sent.get("bn"));
        assertEquals("32", sent.get("cat_id"));
        assertEquals("6.9", sent.get("price"));
        // list_image is a comma-joined list of uploaded image URLs, one per pick, each starting
        // with the image base URL.
        String[] images = sent.get("list_image").split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].startsWith(BaseUrl.IMAGE_BASE_URL));
        assertNotEquals(images[0], images[1]);
        assertTrue(sent.get("voice_url").startsWith(BaseUrl.IMAGE_BASE_URL));
        assertEquals("新增成功", latestToast());
        // Handing the form's result back to the list screen is what makes the new commodity show
        // on the off-shelf tab.
        returnResult(lists, add);
        idle(800);
        assertTrue(texts(tab(lists, 1)).contains("薄荷牙膏"));

        // For the new commodity: a share carries its page, and its detail screen shows it.
        String page = "http://h5.shop.example/item/" + backend.records("items").get(backend.records("items").size() - 1).getAsJsonObject().get("item_id").getAsInt();
        tapInRow(tab(lists, 1), "薄荷牙膏", R.id.firstLayout);
        // Item 0 of the share board is the first target, and the share log must end with the page
        // URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(lastShare().endsWith(page));
        clickItemWithText((RecyclerView) tab(lists, 1).findViewById(R.id.recyclerView), "薄荷牙膏");
        assertEquals(page, shadowOf((WebView) start(nextStarted()).findViewById(R.id.wvDetail)).getLastLoadedUrl());
    }

    /** The form's checks in order; the picker wants a level-2 category; multi-spec wants a category first. */
    @Test
    public void addCommodityChecksEachField() throws Exception {
        signIn();
        AddCommodityActivity add = start(AddCommodityActivity.class);
        // Multi-spec is refused before a category is chosen, and the single-spec option stays
        // checked.
        add.findViewById(R.id.multi).performClick();
        assertEquals("请选择商品分类", latestToast());
        assertTrue(((CompoundButton) add.findViewById(R.id.single)).isChecked());
        click(add, R.id.selectCategoryLayout);
        Activity picker = startForResult(add);
        // Confirming without a second-level category is refused.
        click(picker, R.id.confirm);
        assertEquals("请选择二级分类", latestToast());
        // This consumes the picker request left pending, so the next pickCategory peeks at its own
        // request and not at this stale one.
        shadowOf(add).getNextStartedActivityForResult();

        // Pairs of a field to fill and the toast expected while that field is still empty.
        // "category" stands for the picker and null for the images, which are never added. Each
        // submit is expected to stop at the next check: the first gives the name toast, typing "1"
        // into title lets the second reach the code toast, and so on.
        Object[] steps = {R.id.title, "请填写商品名称", R.id.bn, "请填写商品货号", "category", "请选择商品分类", R.id.purchasePrice,
                "请填写商品进货价", R.id.mktPrice, "请填写商品原价", R.id.price, "请填写商品售价", null, "请选择至少1张图片"};
        for (int i = 0; i < steps.length; i += 2) {
            click(add, R.id.btnSubmit);
            assertEquals(steps[i + 1], latestToast());
            if ("category".equals(steps[i])) pickCategory(add, "食品饮料", "零食");
            else if (steps[i] != null) type(add, (Integer) steps[i], "1");
        }
        // No submit in the loop reaches the publish request.
        assertNull(backend.lastRequest("item.add"));
    }

    /** Multi-spec: the table takes a row per property combination; they go out as the sku list. */
    @Test
    public void addMultiSpecCommodity() throws Exception {
        signIn();
        grantDeviceParts();
        AddCommodityActivity add = start(AddCommodityActivity.class);
        type(add, R.id.title, "鲜榨果汁");
        type(add, R.id.bn, "6909999000022");
        pickCategory(add, "食品饮料", "饮料");
        add.findViewById(R.id.multi).performClick();
        idle(800);
        // In multi-spec mode the single price block is hidden.
        assertFalse(add.findViewById(R.id.priceLayout).isShown());
        RecyclerView props = add.findViewById(R.id.propertyRV);
        assertTrue(texts(props).containsAll(Arrays.asList("规格", "口味")));
        // Each pass selects size 0, then size 1, in the first property row's spinner and adds a
        // row with the same prices, giving two sku rows.
        for (int size = 0; size < 2; size++) {
            ((Spinner) props.getChildAt(0).findViewById(R.id.spinner)).setSelection(size);
            type(add, R.id.skuPurchasePrice, "4");
            type(add, R.id.skuPrice, "6.5");
            type(add, R.id.skuOriginPrice, "12");
            click(add, R.id.add);
        }
        pickImage(add);
        click(add, R.id.btnSubmit);
        Map<String, String> sent = published();
        assertEquals("0", sent.get("nospec"));
        // The sku list sent must include the combination built on the second pass.
        assertTrue(sent.get("sku"), sent.get("sku").contains("1,1L:2,原味"));
        String item = backend.records("items").get(backend.records("items").size() - 1).toString();
        assertTrue(item, item.contains("规格：500ml、口味：原味"));
    }

    /** The edit form opens filled, with code locked; the change shows in the list and when editing again. */
    @Test
    public void editCommodityShowsNewPrice() throws Exception {
        signIn();
        // The id extra opens the form in edit mode for backend item 1.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddCommodityActivity.class).putExtra("id", 1);
        AddCommodityActivity add = start(edit);
        assertEquals("矿泉水", text(add, R.id.title));
        assertEquals("2.00", text(add, R.id.price));
        // The product code can't be changed while editing.
        assertFalse(add.findViewById(R.id.bn).isEnabled());
        type(add, R.id.price, "2.5");
        type(add, R.id.desc, "天然水源");
        click(add, R.id.btnSubmit);
        assertEquals("1", published().get("item_id"));
        assertEquals("修改成功", latestToast());
        assertTrue(add.isFinishing());
        assertTrue(texts(tab(start(CommodityManagementActivity.class), 0)).contains("售价：¥2.5"));
        // Reopening the same edit intent must load the saved description from the backend.
        assertEquals("天然水源", text(start(edit), R.id.desc));
    }

    /** A multi-spec commodity opens with its spec rows; they go back with their sku ids and keep their stock. */
    @Test
    public void editMultiSpecKeepsSkus() throws Exception {
        signIn();
        AddCommodityActivity add = start(new Intent(RuntimeEnvironment.getApplication(), AddCommodityActivity.class).putExtra("id", 2));
        assertEquals("多规格", text(add, R.id.isSpecText));
        assertTrue(texts(add.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("500ml", "1L", "10.00")));
        click(add, R.id.btnSubmit);
        // Existing sku rows go back with their sku_id, and the stock stored for the first sku is
        // still 40 after the save.
        assertTrue(published().get("sku").contains("\"sku_id\":\"3\""));
        assertEquals(40, backend.records("items").get(1).getAsJsonObject().getAsJsonArray("sku").get(0).getAsJsonObject().get("store").getAsInt());
    }

    @Test
    public void searchByKeywordThenUnshelveAndDeleteFromResults() throws Exception {
        signIn();
        click(start(CommodityManagementActivity.class), R.id.search);
        Activity search = start(nextStarted());
        // Searching with an empty keyword is refused with a toast.
        click(search, R.id.search);
        assertEquals("请输入搜索关键字", latestToast());
        type(search, R.id.searchET, "薯片");
        click(search, R.id.search);
        assertEquals("薯片", backend.lastRequest("item.list").get("search_keywords"));
        View results = search.findViewById(android.R.id.content);
        assertTrue(texts(results).contains("原味薯片") && !texts(results).contains("矿泉水"));
        // In a row, secondLayout toggles the shelf state and thirdLayout deletes; both ask for
        // confirmation first.
        tapInRow(results, "原味薯片", R.id.secondLayout);
        confirmDialog();
        assertEquals("下架成功", latestToast());
        // The backend record is marked instock, and the row's button switches to the shelve label.
        assertEquals("instock", backend.records("items").get(2).getAsJsonObject().get("approve_status").getAsString());
        assertTrue(texts(results).contains("上架"));
        tapInRow(results, "原味薯片", R.id.thirdLayout);
        confirmDialog();
        assertEquals("删除成功", latestToast());
        assertFalse(texts(results).contains("原味薯片"));
    }

    @Test
    public void unshelveOneThenShelveInBatch() throws Exception {
        signIn();
        Activity lists = start(CommodityManagementActivity.class);
        tapInRow(tab(lists, 0), "原味薯片", R.id.secondLayout);
        confirmDialog();
        assertEquals("成功下架", latestToast());
        // Unshelving one row sends only its item_id, 3.
        assertEquals("3", backend.lastRequest("item.upanddown").get("item_id"));
        assertFalse(texts(tab(lists, 0)).contains("原味薯片"));
        View offShelf = tab(lists, 1);
        assertTrue(texts(offShelf).contains("原味薯片"));
        // The steps run in order: downBtn, a submit with nothing checked, checkAll, then submit
        // again. The toast check sits before checkAll, so it catches the refusal from the first
        // submit.
        for (int id : new int[]{R.id.downBtn, R.id.submit, R.id.checkAll, R.id.submit}) {
            if (id == R.id.checkAll) assertEquals("请选择要上架的商品", latestToast());
            offShelf.findViewById(id).performClick();
            idle(500);
        }
        assertEquals("上架成功", latestToast());
        assertEquals("1", backend.lastRequest("item.upanddown").get("approve_status"));
        // The batch shelve sends approve_status 1 with all three off-shelf ids joined by commas.
        assertEquals(3, backend.lastRequest("item.upanddown").get("item_id").split(",").length);
        assertTrue(texts(tab(lists, 0)).containsAll(Arrays.asList("原味薯片", "红富士苹果", "洗洁精")));
    }

    @Test
    public void deleteFromList() throws Exception {
        signIn();
        Activity lists = start(CommodityManagementActivity.class);
        tapInRow(tab(lists, 0), "矿泉水", R.id.thirdLayout);
        confirmDialog();
        assertEquals("删除成功", latestToast());
        assertFalse(texts(tab(lists, 0)).contains("矿泉水"));
        // The record is gone from the backend's stored items too, not just from the list.
        assertFalse(backend.records("items").toString().contains("矿泉水"));
    }

    String lastShare() {
        // Share attempts are read from the log under the share library's tag; get(size - 1) throws
        // if nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMShare");
        return logs.get(logs.size() - 1).msg;
    }

    void managementMenu(Activity detail, String entry) {
        click(detail, R.id.toolbarRightTV);
        // The toolbar's right text opens a popup window, and the entry is clicked by its text in
        // that window's list.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickItemWithText((RecyclerView) menu.findViewById(R.id.recyclerView), entry);
    }

    /** The board offers WeChat and Moments; the share carries the commodity's page; without a page nothing is shared. */
    @Test
    public void shareFromListAndDetail() throws Exception {
        signIn();
        // Blanking share_url on backend record 1 is what makes the second share end in the error
        // toast.
        backend.records("items").get(1).getAsJsonObject().addProperty("share_url", "");
        Activity lists = start(CommodityManagementActivity.class);
        tapInRow(tab(lists, 0), "矿泉水", R.id.firstLayout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("success", latestToast());
        assertTrue(lastShare().endsWith("http://h5.shop.example/item/1"));
        tapInRow(tab(lists, 0), "橙汁饮料", R.id.firstLayout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("参数有误，分享失败", latestToast());

        clickItemWithText((RecyclerView) tab(lists, 0).findViewById(R.id.recyclerView), "原味薯片");
        managementMenu(start(nextStarted()), "推广");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Board item 1 shares to the circle target, logged with the commodity's page.
        assertTrue(lastShare().startsWith("share to WEIXIN_CIRCLE") && lastShare().endsWith("/item/3"));
    }

    /** A list row opens the commodity's page; the menu's 编辑 opens the edit form for it. */
    @Test
    public void detailPageShowsCommodityPageAndOpensEdit() throws Exception {
        signIn();
        Activity lists = start(CommodityManagementActivity.class);
        clickItemWithText((RecyclerView) tab(lists, 0).findViewById(R.id.recyclerView), "矿泉水");
        Activity detail = start(nextStarted());
        assertEquals("商品详情", text(detail, R.id.tv_bar_title));
        assertEquals("http://h5.shop.example/item/1", shadowOf((WebView) detail.findViewById(R.id.wvDetail)).getLastLoadedUrl());
        managementMenu(detail, "编辑");
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AddCommodityActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("id", -1));
    }

    /** "+" adds a size through a dialog; a tile deletes after confirming; save has no call; leaving with changes asks. */
    @Test
    public void specificationNamesAddDeleteAndLeave() throws Exception {
        signIn();
        Activity lists = start(CommodityManagementActivity.class);
        // The spec-management button must sit wholly to the left of the tab strip in this screen
        // size.
        assertTrue(lists.findViewById(R.id.specManagement).getRight() < lists.findViewById(R.id.tab).getLeft());
        click(lists, R.id.specManagement);
        Intent next = nextStarted();
        assertEquals(ProductSpecificationsManagementActivity.class.getName(), next.getComponent().getClassName());
        Activity specs = start(next);
        RecyclerView sizes = specs.findViewById(R.id.sizeRecyclerView);
        // The "+" tile opens an input dialog, and its right button adds the typed size as a tile.
        clickItemWithText(sizes, "+");
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.contentDialog)).setText("XL");
        input.findViewById(R.id.rightButton).performClick();
        idle(300);
        assertTrue(texts(sizes).contains("XL"));
        click(specs, R.id.toolbarRightTV);
        // Saving only shows a toast, with no backend call.
        assertEquals("提交修改", latestToast());
        sizes.getChildAt(0).findViewById(R.id.delete).performClick();
        confirmDialog();
        assertFalse(texts(sizes).contains("XL"));
        specs.onBackPressed();
        // Going back after changes asks for confirmation, and confirming closes the screen.
        assertEquals("您确定放弃保存修改吗？", text(ShadowDialog.getLatestDialog().findViewById(R.id.contentDialog)));
        confirmDialog();
        assertTrue(specs.isFinishing());
    }

    static String text(View view) {
        // Casts without checking, so a view that is not a TextView throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
