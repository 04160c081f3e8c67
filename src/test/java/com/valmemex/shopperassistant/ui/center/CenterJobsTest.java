/*
 * Runs the personal-centre screens against the backend that JobTest sets up before each test. The
 * screens covered are the hub, profile, nickname, gender, password, QR card, about and contact,
 * feedback, clerks, clerk levels and wallet. Each test signs in and drives the activities through
 * clicks and typed text. Backend records and requests are checked alongside toasts and the texts
 * on screen. Results passed between activities are delivered by hand with receiveResult, and an
 * activity the app asked for is launched with follow or start.
 */
package com.valmemex.shopperassistant.ui.center;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.center.activity.*;
import com.valmemex.shopperassistant.ui.common.CommonWebActivity;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;

import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre jobs and the logout from the profile. */
public class CenterJobsTest extends JobTest {

    /**
     * Returns the first record of the accounts table, which these tests read as the signed-in
     * account.
     */
    private JsonObject account() {
        return backend.records("accounts").get(0).getAsJsonObject();
    }

    /**
     * Does a linear scan and returns the first record whose field equals value, or null if none
     * does. Every record scanned must carry the field.
     */
    private JsonObject find(String table, String field, String value) {
        for (int i = 0; i < backend.records(table).size(); i++) {
            JsonObject o = backend.records(table).get(i).getAsJsonObject();
            if (value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** Starts the next activity the app asked for, after checking its class. */
    private <T extends Activity> T follow(Class<T> type) throws Exception {
        // nextStarted takes the intent off the queue of started activities, so each call consumes
        // one launch.
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(next);
    }

    private void tapInDialog(int id) {
        // Acts on the most recently created dialog, which is the one the last click opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(800);
    }

    /** Taps a child view (button) of the list row showing the text. */
    private void tapInRow(Activity activity, int listId, String text, int childId) {
        ViewGroup list = activity.findViewById(listId);
        // Searches only the rows that are currently child views of the list, and uses the first
        // row that shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(childId).performClick();
                idle(800);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void centreHubShowsTheAccountOpensItsScreensAndFollowsANicknameChange() throws Exception {
        signIn();
        MainFragmentActivity main = start(MainFragmentActivity.class);
        click(main, R.id.tab4);
        View hub = null;
        // If more than one CenterFragment is attached, the last one found supplies the hub view.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.valmemex.shopperassistant.ui.center.fragment.CenterFragment) hub = f.getView();
        TextView name = hub.findViewById(R.id.name);
        assertEquals("张店长", name.getText().toString());
        hub.findViewById(R.id.avatar).performClick();
        idle(300);
        UserInfoActivity profile = follow(UserInfoActivity.class);
        int[] links = {R.id.qrcode, R.id.aboutUs, R.id.contactUs, R.id.feedback};
        Class<?>[] screens = {QRCodeActivity.class, AboutUsActivity.class, ContactUsActivity.class, FeedbackActivity.class};
        // Each link's launch is popped by nextStartedName before the next click, so every check
        // sees only its own screen.
        for (int i = 0; i < links.length; i++) {
            hub.findViewById(links[i]).performClick();
            idle(300);
            assertEquals(screens[i].getName(), nextStartedName());
        }

        // Nickname: what EditUsername sends shows on the profile, the hub and the backend.
        click(profile, R.id.nameLayout);
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("张店长", edit.getStringExtra("name"));
        EditUsernameActivity editor = start(edit);
        // A name of spaces alone is refused before any request is made.
        type(editor, R.id.editText, "   ");
        click(editor, R.id.submit);
        assertEquals("请填写昵称", latestToast());
        assertNull(backend.lastRequest("account.editPersonal.data"));
        // The surrounding spaces are trimmed, so the backend stores "王店长".
        type(editor, R.id.editText, "  王店长 ");
        click(editor, R.id.submit);
        assertEquals("修改成功", latestToast());
        assertEquals("王店长", account().get("name").getAsString());
        assertTrue(editor.isFinishing());
        // The editor's result is handed to the profile by hand. The hub's name view, captured
        // before the edit, must also change, as must the saved login data.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("王店长", text(profile, R.id.username));
        assertEquals("王店长", name.getText().toString());
        assertTrue(AppPreferences.getLoginData().contains("王店长"));
    }

    @Test
    public void profileShowsTheAccountAndChangesGender() throws Exception {
        signIn();
        UserInfoActivity profile = start(UserInfoActivity.class);
        assertTrue(visibleTexts(profile).containsAll(asList("张店长", "男", BackendServer.DEMO_MOBILE)));
        click(profile, R.id.genderLayout);
        // Choosing female sends field "sex", stores "FEMALE" in the backend and the login bean,
        // and shows "女".
        tapInDialog(R.id.female);
        Map<String, String> sent = backend.lastRequest("account.editPersonal.data");
        assertEquals("sex", sent.get("field"));
        assertEquals("FEMALE", account().get("sex").getAsString());
        assertEquals("女", text(profile, R.id.gender));
        assertEquals("FEMALE", AppApplication.getLoginBean().getSex());
    }

    @Test
    public void logoutFromTheProfileReturnsToLoginWithTheSavedLoginCleared() throws Exception {
        signIn();
        // The main screen is started before the profile, so logout has the main screen open behind
        // it.
        start(MainFragmentActivity.class);
        UserInfoActivity profile = start(UserInfoActivity.class);
        click(profile, R.id.logout);
        // The right button of the confirm dialog performs the logout. Afterwards the login screen
        // is requested, and both the login bean and the saved login data are cleared.
        tapInDialog(R.id.rightButton);
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        assertNull(AppApplication.getLoginBean());
        assertEquals("", AppPreferences.getLoginData());
    }

    @Test
    public void passwordChangeLogsOutAndTheNewPasswordIsSaved() throws Exception {
        signIn();
        start(MainFragmentActivity.class);
        UserInfoActivity profile = start(UserInfoActivity.class);
        click(profile, R.id.passwordLayout);
        ModifyPasswordActivity form = follow(ModifyPasswordActivity.class);
        type(form, R.id.oldPassword, BackendServer.DEMO_PASSWORD);
        type(form, R.id.password, "abcdef");
        type(form, R.id.confirm, "abcdef");
        // The button becomes enabled only once the three fields hold a valid combination.
        assertTrue(form.findViewById(R.id.complete).isEnabled());
        click(form, R.id.complete);
        assertEquals("修改成功，请重新登录", latestToast());
        assertEquals("abcdef", account().get("password").getAsString());
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        assertNull(AppApplication.getLoginBean());
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheRightOldOne() throws Exception {
        signIn();
        ModifyPasswordActivity form = start(ModifyPasswordActivity.class);
        type(form, R.id.oldPassword, "wrong1");
        type(form, R.id.password, "abcdef");
        type(form, R.id.confirm, "abcdeg");
        // A mismatched confirmation, or a 3-character password, keeps the button disabled.
        assertFalse(form.findViewById(R.id.complete).isEnabled());
        type(form, R.id.password, "abc");
        type(form, R.id.confirm, "abc");
        assertFalse(form.findViewById(R.id.complete).isEnabled());
        type(form, R.id.password, "abcdef");
        type(form, R.id.confirm, "abcdef");
        click(form, R.id.complete);
        // The wrong old password is refused by the backend, so the password is unchanged and the
        // form stays open.
        assertEquals("原密码错误", latestToast());
        assertEquals(BackendServer.DEMO_PASSWORD, account().get("password").getAsString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void qrCardShowsTheShopsCodeSavesItAndSharesIt() throws Exception {
        signIn();
        // The storage permission is granted and the public DCIM folder is created in advance, so
        // saving does not stop at a permission request or a missing folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        QRCodeActivity card = start(QRCodeActivity.class);
        assertEquals("1", backend.lastRequest("shop.qrcode").get("shop_id"));
        assertTrue(visibleTexts(card).containsAll(asList("张店长", "阳光便利店")));
        assertNotNull(((ImageView) card.findViewById(R.id.qrcode)).getDrawable());

        click(card, R.id.save);
        idle(500);
        String saved = latestToast();
        assertTrue(saved, saved.startsWith("保存成功:"));
        // The toast carries the saved path after "保存成功:"; the file at that path must be non-empty.
        assertTrue(new File(saved.substring("保存成功:".length())).length() > 0);

        click(card, R.id.share);
        // Picks the first target in the share list. The check relies on the first UMShare log
        // entry naming that target.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        idle(300);
        assertTrue(ShadowLog.getLogsForTag("UMShare").get(0).msg.startsWith("share to WEIXIN"));
    }

    @Test
    public void aboutChecksForUpdatesOpensHelpPagesAndContactDials() throws Exception {
        signIn();
        AboutUsActivity about = start(AboutUsActivity.class);
        click(about, R.id.update);
        assertEquals("已是最新版本", latestToast());
        // Raising the backend version to 99 makes the second check open the update screen with the
        // backend's download URL.
        backend.object("app").addProperty("versionCode", 99);
        click(about, R.id.update);
        Intent update = nextStarted();
        assertEquals(UpdateDialogActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(backend.object("app").get("downloadUrl").getAsString(), update.getStringExtra("url"));
        click(about, R.id.newFeature);
        Intent help = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("URL").endsWith("templates/help/about.html"));

        ContactUsActivity contact = start(ContactUsActivity.class);
        TextView call = contact.findViewById(R.id.call);
        ((Spanned) call.getText()).getSpans(0, call.length(), ClickableSpan.class)[0].onClick(call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());
    }

    @Test
    public void feedbackUploadsItsImagesThenSavesTheForm() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        ((RecyclerView) feedback.findViewById(R.id.container).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        idle(300);
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // Writes two 200x200 JPEGs, one red and one blue, into the cache folder and returns their
        // paths as the picker's selection.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            image.eraseColor(color);
            File file = new File(feedback.getCacheDir(), "picked" + picked.size() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(file.getPath());
        }
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        idle(300);
        assertEquals("2/4", text(feedback, R.id.mediaCount));
        type(feedback, R.id.question, "扫码收款后订单没有刷新出来");
        // The 13 characters of the question are shown against the limit of 150.
        assertEquals("13/150", text(feedback, R.id.count));
        click(feedback, R.id.submit);
        // The images upload before the form is sent. The loop polls up to 75 times at 200ms each,
        // 15 seconds of looper time, until the feedback request arrives.
        for (int i = 0; i < 75 && backend.lastRequest("shop.feedback") == null; i++) {
            idle(200);
        }
        idle(300);
        assertEquals("感谢您的反馈", latestToast());
        JsonObject saved = backend.records("feedback").get(0).getAsJsonObject();
        assertEquals("扫码收款后订单没有刷新出来", saved.get("question").getAsString());
        // The stored image list is comma-joined, one entry per picked image, and each entry starts
        // with the image base URL.
        String[] images = saved.get("list_image").getAsString().split(",");
        assertEquals(2, images.length);
        assertTrue(images[1], images[1].startsWith(BaseUrl.IMAGE_BASE_URL));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackChecksQuestionPhoneAndEmailAndGoesWithoutImages() throws Exception {
        signIn();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        click(feedback, R.id.submit);
        assertEquals("请填写您的反馈问题", latestToast());
        // "太短了" has 3 characters, under the minimum of 10.
        type(feedback, R.id.question, "太短了");
        click(feedback, R.id.submit);
        assertEquals("问题描述不少于10个字符", latestToast());
        type(feedback, R.id.question, "扫码收款后订单没有刷新出来");
        type(feedback, R.id.phone, "12345");
        click(feedback, R.id.submit);
        assertEquals("请填写正确的手机号码", latestToast());
        type(feedback, R.id.phone, "");
        type(feedback, R.id.name, "老王");
        type(feedback, R.id.email, "not-an-email");
        click(feedback, R.id.submit);
        assertEquals("请填写正确的邮箱格式", latestToast());
        // No request was sent after any of the refused tries.
        assertNull(backend.lastRequest("shop.feedback"));
        type(feedback, R.id.name, ""); // cleared after the refused try, so it is not sent
        type(feedback, R.id.email, "a@b.cn");
        type(feedback, R.id.phone, "13911112222");
        click(feedback, R.id.submit);
        assertEquals("感谢您的反馈", latestToast());
        JsonObject saved = backend.records("feedback").get(0).getAsJsonObject();
        assertEquals("13911112222", saved.get("tel").getAsString());
        // The empty name is left out of the saved record, and with no images there is no
        // list_image.
        assertFalse(saved.has("name"));
        assertFalse(saved.has("list_image"));
    }

    @Test
    public void clerksListShowQrDeleteAddAndEdit() throws Exception {
        signIn();
        ClerkManagementActivity clerks = start(ClerkManagementActivity.class);
        // Tapping the QR button on 小王's row opens a dialog with that clerk's name and code image.
        tapInRow(clerks, R.id.recyclerView, "小王", R.id.qrcode);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("小王", ((TextView) qr.findViewById(R.id.username)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode)).getDrawable());
        qr.dismiss();

        // Deleting needs confirmation in the dialog; afterwards the clerk is gone from the backend
        // and from the list.
        tapInRow(clerks, R.id.recyclerView, "小王", R.id.delete);
        tapInDialog(R.id.rightButton);
        assertNull(find("clerks", "name", "小王"));
        assertFalse(visibleTexts(clerks).contains("小王"));

        clerks.findViewById(R.id.toolbarRightTV).performClick();
        Intent add = shadowOf(clerks).getNextStartedActivityForResult().intent;
        ClerkFormActivity form = start(add);
        type(form, R.id.clerkName, "小赵");
        type(form, R.id.phone, "13700000009");
        clickItemWithText((RecyclerView) form.findViewById(R.id.recyclerView), "副店长");
        click(form, R.id.submit);
        assertEquals("创建成功", latestToast());
        assertEquals("副店长", find("clerks", "mobile", "13700000009").get("role_name").getAsString());
        // The list reloads once the form's result is delivered, and then shows the new clerk.
        shadowOf(clerks).receiveResult(add, Activity.RESULT_OK, new Intent());
        idle(800);
        assertTrue(visibleTexts(clerks).contains("小赵"));

        tapInRow(clerks, R.id.recyclerView, "小赵", R.id.edit);
        form = start(shadowOf(clerks).getNextStartedActivityForResult().intent);
        // When editing, the phone number cannot be changed. The role stays "副店长" after only the
        // name is edited.
        assertFalse(form.findViewById(R.id.phone).isEnabled());
        type(form, R.id.clerkName, "赵小二");
        click(form, R.id.submit);
        assertEquals("修改成功", latestToast());
        JsonObject edited = find("clerks", "mobile", "13700000009");
        assertEquals("赵小二", edited.get("name").getAsString());
        assertEquals("副店长", edited.get("role_name").getAsString());
    }

    @Test
    public void clerkFormChecksNamePhoneRoleAndTakenNumbers() throws Exception {
        signIn();
        ClerkFormActivity form = start(ClerkFormActivity.class);
        // Each missing or bad field produces its own toast, and none of these tries sends a create
        // request.
        click(form, R.id.submit);
        assertEquals(form.getString(R.string.clerk_name), latestToast());
        type(form, R.id.clerkName, "小赵");
        type(form, R.id.phone, "1370000");
        click(form, R.id.submit);
        assertEquals(form.getString(R.string.enter_effective_phone), latestToast());
        type(form, R.id.phone, "13700000001");
        click(form, R.id.submit);
        assertEquals("请选择账号角色", latestToast());
        assertNull(backend.lastRequest("shop.createshoper"));
        clickItemWithText((RecyclerView) form.findViewById(R.id.recyclerView), "店员");
        click(form, R.id.submit);
        // 13700000001 already belongs to a clerk, so the backend refuses it. The submit button is
        // enabled again and the form stays open.
        assertEquals("该手机号已是店员", latestToast());
        assertTrue(form.findViewById(R.id.submit).isEnabled());
        assertFalse(form.isFinishing());
    }

    @Test
    public void clerkLevelsListAddEditAndDelete() throws Exception {
        signIn();
        ClerkFormActivity clerkForm = start(ClerkFormActivity.class);
        click(clerkForm, R.id.levelManage);
        Intent manage = shadowOf(clerkForm).getNextStartedActivityForResult().intent;
        ClerkLevelListActivity levels = start(manage);
        assertTrue(visibleTexts(levels).containsAll(asList("店员", "副店长")));

        levels.findViewById(R.id.toolbarRightTV).performClick();
        Intent add = shadowOf(levels).getNextStartedActivityForResult().intent;
        ClerkLevelFormActivity form = start(add);
        type(form, R.id.roleName, "收银员");
        tapInRow(form, R.id.expandableListView, "商品", R.id.checkbox);
        tapInRow(form, R.id.expandableListView, "报表", R.id.checkbox);
        click(form, R.id.submit);
        assertEquals("新增成功", latestToast());
        // Checking 商品 and 报表 stores workground "1,3". Unchecking 报表 when editing leaves "1".
        assertEquals("1,3", find("roles", "role_name", "收银员").get("workground").getAsString());
        shadowOf(levels).receiveResult(add, Activity.RESULT_OK, new Intent());
        idle(800);
        assertTrue(visibleTexts(levels).contains("收银员"));

        tapInRow(levels, R.id.recyclerView, "收银员", R.id.edit);
        form = start(shadowOf(levels).getNextStartedActivityForResult().intent);
        tapInRow(form, R.id.expandableListView, "报表", R.id.checkbox);
        click(form, R.id.submit);
        assertEquals("保存成功", latestToast());
        assertEquals("1", find("roles", "role_name", "收银员").get("workground").getAsString());

        tapInRow(levels, R.id.recyclerView, "收银员", R.id.delete);
        tapInDialog(R.id.rightButton);
        assertNull(find("roles", "role_name", "收银员"));
        assertFalse(visibleTexts(levels).contains("收银员"));
        // Going back from the level list returns RESULT_OK.
        levels.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(levels).getResultCode());
    }

    @Test
    public void clerkLevelNeedsANameAndAPermissionAndARoleInUseStays() throws Exception {
        signIn();
        ClerkLevelFormActivity form = start(ClerkLevelFormActivity.class);
        click(form, R.id.submit);
        assertEquals("请填写角色名称", latestToast());
        type(form, R.id.roleName, "收银员");
        click(form, R.id.submit);
        assertEquals("请选择角色权限", latestToast());
        // Neither refused try sends an add request.
        assertNull(backend.lastRequest("shop.addRole"));

        ClerkLevelListActivity levels = start(ClerkLevelListActivity.class);
        // Deleting a level that still has clerks is refused by the backend, and the row stays in
        // the list.
        tapInRow(levels, R.id.recyclerView, "店员", R.id.delete);
        tapInDialog(R.id.rightButton);
        assertEquals("该身份下还有店员，不能删除", latestToast());
        assertTrue(visibleTexts(levels).contains("店员"));
    }

    @Test
    public void walletShowsBalancesMonthlyDetailTopupChoicesAndWithdrawToCards() throws Exception {
        signIn();
        MainFragmentActivity main = start(MainFragmentActivity.class);
        click(main, R.id.tab4);
        click(main, R.id.wallet);
        WalletActivity wallet = follow(WalletActivity.class);
        assertEquals("1200", text(wallet, R.id.goodsAmount));
        assertEquals("350", text(wallet, R.id.expressAmount));

        click(wallet, R.id.goodLayout);
        // The first follow pops the goods wallet's detail launch, so the next follow finds the
        // express wallet's launch.
        assertEquals("货款钱包", text(follow(WalletDetailActivity.class), R.id.tv_bar_title));
        click(wallet, R.id.expressLayout);
        WalletDetailActivity detail = follow(WalletDetailActivity.class);
        assertEquals("物流钱包", text(detail, R.id.tv_bar_title));
        Map<String, String> asked = backend.lastRequest("goods.yspWalletLog");
        String month = asked.get("pay_time");
        // The detail screen asks for a single month in yyyy-MM form, for the signed-in phone
        // number.
        assertTrue(month, month.matches("\\d{4}-\\d{2}"));
        assertEquals(BackendServer.DEMO_MOBILE, asked.get("phone"));
        for (int i = 0; i < backend.records("walletLog").size(); i++) {
            JsonObject log = backend.records("walletLog").get(i).getAsJsonObject();
            String when = log.get("createtime").getAsString();
            // Each log row must be shown exactly when its createtime falls in the month that was
            // asked for.
            assertEquals(when.startsWith(month), visibleTexts(detail).contains(when));
        }

        click(wallet, R.id.topupExpress);
        ExpressWalletTopupActivity topup = follow(ExpressWalletTopupActivity.class);
        // Tapping the 200元 tile sets the total to 200.
        tapInRow(topup, R.id.recyclerView, "200元", R.id.container);
        assertEquals("200", text(topup, R.id.totalFee));

        click(wallet, R.id.withdrawGoods);
        WithdrawActivity withdraw = follow(WithdrawActivity.class);
        // Choosing a bank card for a withdrawal opens the card list.
        click(withdraw, R.id.selectBankcard);
        assertEquals(BankCardListActivity.class.getName(), nextStartedName());
    }
}
