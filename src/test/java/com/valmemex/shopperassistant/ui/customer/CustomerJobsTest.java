/*
 * Exercises the customer (member) screens against the JobTest backend. Each test signs in first,
 * then starts activities directly or from the intent an earlier screen launched. Each test checks
 * toasts, visible list texts and the parameters of the last backend request per method name. The
 * nested Contacts provider answers the contacts queries so that import can be tested without a
 * device address book. Results between activities are handed over by hand with receiveResult
 * before idling, because the screens under test reload only when they receive a result.
 */
package com.valmemex.shopperassistant.ui.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.ui.customer.activity.*;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.order.fragment.GoodsEntryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_CONTACTS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member overview, phone contacts, add member, groups, a group's members, search and details, the picker. */
public class CustomerJobsTest extends JobTest {

    /** The phone's contacts: a mobile with dashes, a landline only (left out), a mobile with spaces. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is id, display name, phone number; the phone column is the only data row a
         * contact has.
         */
        static final String[][] PEOPLE = {{"1", "张三", "139-0000-0011"}, {"2", "李雷", "010-12345678"}, {"3", "王芳", "139 0000 0012"}};

        /**
         * Serves two kinds of query: a URI path beginning with "/data" is treated as a
         * phone-number lookup, and any other path lists the contacts themselves.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean phones = uri.getPath().startsWith("/data");
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"contact_id", "data1"} : new String[]{"_id", "display_name"});
            for (String[] p : PEOPLE) {
                // For contacts every person is returned as (_id, display_name); for phones only
                // the person whose id ends the selection matches, so "contact_id=3" yields the
                // single row ("3", "139 0000 0012").
                if (!phones || selection.endsWith("=" + p[0])) c.addRow(new Object[]{p[0], p[phones ? 2 : 1]});
            }
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void overviewShowsTotalsAndGroupsAndOpensAGroup() throws Exception {
        signIn();
        CustomerActivity overview = start(CustomerActivity.class);
        // The shop's fixture data has five members in total, of whom one is in the default group
        // and two in VIP; the rest are in the remaining group.
        assertEquals("5", text(overview, R.id.allMember));
        assertTrue(visibleTexts(overview).containsAll(Arrays.asList("默认分组", "(1)", "VIP会员", "(2)", "普通会员")));
        clickItemWithText(list(overview), "VIP会员");
        // Opening a group passes its id as the "groupId" extra; VIP's id is 1.
        assertEquals(1, nextStarted().getIntExtra("groupId", -1));
    }

    @Test
    public void importsCheckedContactsAndTheOverviewCountsThem() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CONTACTS);
        signIn();
        CustomerActivity overview = start(CustomerActivity.class);
        click(overview, R.id.importContact);
        Intent importIntent = nextStarted();
        AddCustomerListActivity contacts = start(importIntent);
        List<String> rows = visibleTexts(list(contacts));
        // The landline-only contact must be dropped, dashes must be stripped from the mobile, and
        // 王芳 must be listed above 张三.
        assertTrue(!rows.contains("李雷") && rows.contains("13900000011") && rows.indexOf("王芳") < rows.indexOf("张三"));
        clickItemWithText(list(contacts), "王芳");
        click(contacts, R.id.submit);
        assertEquals("导入成功", latestToast());
        // Concatenating the names stored for both mobiles must give only "[王芳]": the checked
        // contact was saved with spaces removed from the number, and the unchecked one was not
        // saved.
        assertEquals("[王芳]", namesWithMobile("13900000012") + namesWithMobile("13900000011"));
        shadowOf(overview).receiveResult(importIntent, Activity.RESULT_OK, new Intent());
        idle(1000);
        // After the RESULT_OK the overview reloads, and the member total goes from 5 to 6.
        assertEquals("6", text(overview, R.id.allMember));
    }

    @Test
    public void contactRulesRefusedPermissionNothingCheckedAndSearch() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        signIn();
        AddCustomerListActivity contacts = start(AddCustomerListActivity.class);
        String[] perm = {READ_CONTACTS};
        shadowOf(contacts.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        // The same request code is used in each call; with the rationale flag true, a denial only
        // gives a toast.
        contacts.onRequestPermissionsResult(2, perm, new int[]{PERMISSION_DENIED});
        assertEquals("该功能需要通讯录权限，请授权", latestToast());
        shadowOf(contacts.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, false);
        contacts.onRequestPermissionsResult(2, perm, new int[]{PERMISSION_DENIED}); // "never ask again"
        // With the rationale flag false, a dialog asks the user to grant the permission in
        // settings instead of a toast.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该功能需要读取联系人权限，请自行授权"));
        ShadowDialog.getLatestDialog().dismiss();
        contacts.onRequestPermissionsResult(2, perm, new int[]{PERMISSION_GRANTED});
        idle(1000);
        click(contacts, R.id.submit);
        // Submitting with no contact checked is refused locally.
        assertEquals("请选择联系人", latestToast());
        // Searching by a fragment of the number "139 0000 0012" must match after the separators
        // are removed.
        type(contacts, R.id.search, "0012");
        idle(300);
        List<String> rows = visibleTexts(list(contacts));
        assertTrue(rows.contains("王芳") && !rows.contains("张三"));
        // No step here may reach the import call: refusals, empty submit and search are all local.
        assertTrue(backend.received("user.import").isEmpty());
    }

    @Test
    public void addedMemberShowsInItsGroup() throws Exception {
        signIn();
        CustomerFormActivity form = start(CustomerFormActivity.class);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        type(form, R.id.name, "钱九");
        type(form, R.id.mobile, "13900000009");
        type(form, R.id.address, "朝阳路99号院");
        click(form, R.id.area); // region tree from the backend, then the picker
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        String area = text(form, R.id.area);
        click(form, R.id.submit);
        assertEquals("新增成功", latestToast());
        assertTrue(form.isFinishing());
        assertEquals("1", backend.lastRequest("user.add").get("group_id"));
        assertEquals(area, backend.lastRequest("user.add").get("area"));
        // Opening VIP's member list afterwards proves that the new member was stored under group
        // 1.
        assertTrue(visibleTexts(list(start(groupIntent("VIP会员", 1)))).contains("钱九"));
    }

    @Test
    public void memberFormChecksInOrderAndAnExistingMobile() throws Exception {
        signIn();
        CustomerFormActivity form = start(CustomerFormActivity.class);
        submitExpecting(form, "请填写会员名称");
        type(form, R.id.name, "钱九");
        submitExpecting(form, "请填写会员手机号码");
        type(form, R.id.mobile, "1390000");
        submitExpecting(form, "请填写有效的手机号码");
        type(form, R.id.mobile, "13900000001");
        type(form, R.id.address, "朝阳路");
        submitExpecting(form, "详细地址不少于5个字");
        // None of the failed local checks may send a request.
        assertTrue(backend.received("user.add").isEmpty());
        // An empty address passes the local check, so this submit reaches the backend, which
        // refuses the mobile as already taken.
        type(form, R.id.address, "");
        submitExpecting(form, "该会员已存在");
        assertFalse(backend.lastRequest("user.add").containsKey("area")); // still "点击选择": not sent
        assertFalse(form.isFinishing());
    }

    @Test
    public void groupsAddRenameAndDelete() throws Exception {
        signIn();
        GroupManagementActivity groups = start(GroupManagementActivity.class);
        // The default group's row hides its edit button.
        assertEquals(View.GONE, row(list(groups), "默认分组").findViewById(R.id.edit).getVisibility());
        click(groups, R.id.add);
        Intent addIntent = nextStarted();
        AddGroupActivity add = start(addIntent);
        submitExpecting(add, "请填写分组名称");
        // Clicking a suggested name fills the group name, so the next submit succeeds without
        // typing.
        clickItemWithText((RecyclerView) add.findViewById(R.id.recyclerView), "量批熟客");
        submitExpecting(add, "新增成功");
        // Handing RESULT_OK back to the group list makes it reload and show the new group.
        shadowOf(groups).receiveResult(addIntent, Activity.RESULT_OK, new Intent());
        idle(1000);

        row(list(groups), "VIP会员").findViewById(R.id.edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.contentDialog)).setText("金卡会员");
        dialog.findViewById(R.id.rightButton).performClick();
        idle(1000);
        assertEquals("修改成功", latestToast());

        row(list(groups), "普通会员").findViewById(R.id.delete).performClick();
        // Confirming the delete dialog removes the group.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        idle(1500);
        List<String> texts = visibleTexts(list(groups));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("量批熟客", "金卡会员")) && !texts.contains("普通会员"));
        // Using the overview's counts of 1 default, 2 VIP and 5 total, the deleted group held 2,
        // so the default group shows 1 + 2 = 3.
        assertEquals("(3)", texts.get(texts.indexOf("默认分组") + 1)); // its members moved to the default group
        groups.onBackPressed();
        // Leaving the screen returns RESULT_OK after changes.
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
    }

    @Test
    public void groupMembersSortAndDelete() throws Exception {
        signIn();
        CustomerListActivity vip = start(groupIntent("VIP会员", 1));
        assertTrue(before(vip, "王五", "李四")); // 8 orders, then 12
        click(vip, R.id.orderSort);
        // The first tap on the order sort switches it to descending and reverses the two members.
        assertEquals("desc", backend.lastRequest("member.grade").get("sort"));
        assertTrue(before(vip, "李四", "王五"));
        click(vip, R.id.consumeSort);
        // The consumption sort asks for order_by "payment" in ascending order.
        assertEquals("payment asc", backend.lastRequest("member.grade").get("order_by") + " " + backend.lastRequest("member.grade").get("sort"));
        row(list(vip), "王五").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        idle(1000);
        // The row of 王五 is the member with user_id 2.
        assertEquals("2", backend.lastRequest("member.deluser").get("user_id"));
        assertFalse(visibleTexts(list(vip)).contains("王五"));
        assertTrue(start(CustomerListActivity.class).isFinishing()); // no group in the intent
        assertEquals("参数传输出错", latestToast());
    }

    @Test
    public void groupMembersMoveToAnotherGroupAndTakeShopMembers() throws Exception {
        signIn();
        CustomerListActivity vip = start(groupIntent("VIP会员", 1));
        click(vip, R.id.groupBtn);
        // The group button switches the list to selection mode, and submitting with nothing
        // checked is refused.
        submitExpecting(vip, "请选择要分配的会员");
        row(list(vip), "王五").findViewById(R.id.checkbox).performClick();
        click(vip, R.id.submit);
        Intent assignIntent = nextStarted();
        AssignCustomerActivity assign = start(assignIntent);
        // Checking a target group assigns at once; no submit is needed.
        row(list(assign), "普通会员").findViewById(R.id.checkbox).performClick();
        idle(1000);
        assertEquals("分配成功", latestToast());
        // This sends user 2 (王五) into group 2, the group just checked.
        assertEquals("2 2", backend.lastRequest("member.assign").get("user_id") + " " + backend.lastRequest("member.assign").get("group_id"));
        shadowOf(vip).receiveResult(assignIntent, Activity.RESULT_OK, new Intent());
        idle(1000);
        // After the result the VIP list reloads without the moved member.
        assertFalse(visibleTexts(list(vip)).contains("王五"));

        click(vip, R.id.toolbarRightTV);
        ImportFromAllCustomerActivity all = start(nextStarted());
        submitExpecting(all, "请选择要分配的会员");
        row(list(all), "周八").findViewById(R.id.checkbox).performClick();
        // Taking a shop member into the current group sends user 5 (周八) with group 1, the VIP
        // group this list was opened for.
        submitExpecting(all, "分组成功");
        assertEquals("5 1", backend.lastRequest("member.assign").get("user_id") + " " + backend.lastRequest("member.assign").get("group_id"));
    }

    @Test
    public void searchMembersAndOpenDetails() throws Exception {
        // Blanking the address of the third customer record makes the details screen fall back to
        // its placeholder text.
        backend.records("customers").get(2).getAsJsonObject().addProperty("addr", "");
        signIn();
        SearchCustomerActivity search = start(SearchCustomerActivity.class);
        click(search, R.id.search);
        assertEquals("请输入搜索关键字", latestToast());
        type(search, R.id.searchET, "13900000003");
        click(search, R.id.search);
        clickItemWithText(list(search), "赵六");
        CustomerInfoActivity info = start(nextStarted());
        assertTrue(visibleTexts(info).containsAll(Arrays.asList("赵六", "13900000003", "北京市 北京市 朝阳区")));
        assertEquals("暂无信息", text(info, R.id.address));
        type(search, R.id.searchET, "不存在");
        click(search, R.id.search);
        // A search with no results hides the refresh layout instead of showing an empty list.
        assertEquals(View.GONE, search.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void pickAMemberForAnOrder() throws Exception {
        signIn();
        MainFragmentActivity main = start(MainFragmentActivity.class);
        click(main, R.id.tab2);
        // The goods-entry fragment may sit inside another fragment, so it is searched recursively.
        GoodsEntryFragment goods = goodsEntry(main.getSupportFragmentManager().getFragments());
        goods.getView().findViewById(R.id.member).performClick();
        Intent pick = nextStarted();
        SelectCustomerActivity select = start(pick);
        assertEquals(5, list(select).getAdapter().getItemCount()); // every member of the shop
        // In the picker the row's delete-id view is the pick action, and it finishes the activity
        // with a result.
        row(list(select), "赵六").findViewById(R.id.delete).performClick();
        assertTrue(select.isFinishing());
        // The picker's result code and intent are passed back to the main activity by hand, so the
        // goods fragment gets the chosen member.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("13900000003", ((TextView) goods.getView().findViewById(R.id.customerPhone)).getText().toString());
    }

    /** With more members than a page, scrolling to the picker's end loads page 2. */
    @Test
    public void pickerLoadsTheNextPageAtTheEnd() throws Exception {
        // Eight copies of the first record raise the shop to 5 + 8 = 13 members, more than the
        // first page of 10 holds.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = backend.records("customers").get(0).getAsJsonObject().deepCopy();
            // Distinct ids 100 to 107 and names 会员0 to 会员7 keep the copies apart from the record
            // they copy and from each other.
            copy.addProperty("user_id", 100 + i);
            copy.addProperty("name", "会员" + i);
            backend.records("customers").add(copy);
        }
        signIn();
        SelectCustomerActivity select = start(SelectCustomerActivity.class);
        assertEquals(10, list(select).getAdapter().getItemCount());
        list(select).scrollBy(0, 100000);
        idle(1000);
        // Scrolling far past the end requests page "2", which adds the remaining 3 rows to give
        // 13.
        assertEquals("2", backend.lastRequest("member.grade").get("page"));
        assertEquals(13, list(select).getAdapter().getItemCount());
        type(select, R.id.searchET, "会员7");
        click(select, R.id.search);
        // Searching replaces the paged list with the single match.
        assertEquals(1, list(select).getAdapter().getItemCount());
    }

    @Test
    public void pickerSearchNeedsANameAndClearingReloads() throws Exception {
        signIn();
        SelectCustomerActivity select = start(SelectCustomerActivity.class);
        submitExpecting(select, R.id.search, "请输入会员名称");
        type(select, R.id.searchET, "孙");
        click(select, R.id.search);
        assertTrue(visibleTexts(list(select)).contains("孙七"));
        assertEquals(1, list(select).getAdapter().getItemCount());
        // Clearing the search text reloads all 5 members without pressing search.
        type(select, R.id.searchET, "");
        idle(1000);
        assertEquals(5, list(select).getAdapter().getItemCount());
    }

    private void submitExpecting(Activity activity, String toast) {
        submitExpecting(activity, R.id.submit, toast);
    }

    /**
     * Clicks the given button and requires the latest toast to equal the expected text exactly.
     */
    private void submitExpecting(Activity activity, int button, String toast) {
        click(activity, button);
        assertEquals(toast, latestToast());
    }

    /**
     * Searches depth-first and returns the first GoodsEntryFragment found, or null. Only added
     * fragments are searched for children, since getChildFragmentManager is only meant for
     * attached fragments.
     */
    private GoodsEntryFragment goodsEntry(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            GoodsEntryFragment in = f instanceof GoodsEntryFragment ? (GoodsEntryFragment) f
                    : f.isAdded() ? goodsEntry(f.getChildFragmentManager().getFragments()) : null;
            if (in != null) return in;
        }
        return null;
    }

    /**
     * Builds the intent a group row would launch, with the name and id extras that
     * CustomerListActivity needs; without them it finishes at once.
     */
    private Intent groupIntent(String name, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), CustomerListActivity.class).putExtra("groupName", name).putExtra("groupId", id);
    }

    /**
     * Returns "[name]" for each backend customer with exactly this mobile, concatenated, or ""
     * when none matches; so two matches give "[a][b]".
     */
    private String namesWithMobile(String mobile) {
        StringBuilder names = new StringBuilder();
        for (JsonElement c : backend.records("customers")) {
            if (mobile.equals(c.getAsJsonObject().get("mobile").getAsString())) names.append("[").append(c.getAsJsonObject().get("name").getAsString()).append("]");
        }
        return names.toString();
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The list row that shows the given text. */
    private View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so the row must currently be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }

    /**
     * Both must appear and first must come earlier; since indexOf gives -1 for a missing text, a
     * missing first or second both give false.
     */
    private boolean before(Activity activity, String first, String second) {
        List<String> texts = visibleTexts(list(activity));
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }
}
