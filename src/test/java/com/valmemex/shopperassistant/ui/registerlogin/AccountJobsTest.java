/*
 * Robolectric tests drive the account screens against the shared `backend` object and assert on
 * toasts, view state, started intents, and the requests and records that `backend` keeps. They
 * cover the update dialog in both its optional and mandatory forms, the server-environment picker
 * on two screens, the two-step registration, the refusals on the phone and password screens, and
 * the forgotten-password path. Several tests chain screens: an action on one activity yields an
 * intent from `nextStarted()`, and that intent is handed to `start` to open the following screen.
 * Each test checks its own outcome, so the order of the test methods does not matter.
 */
package com.valmemex.shopperassistant.ui.registerlogin;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.NetworkEnvironment;
import com.valmemex.shopperassistant.standin.AppHost;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.center.activity.AboutUsActivity;
import com.valmemex.shopperassistant.ui.center.activity.UpdateDialogActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.ForgetPasswordActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.RegisterFirstActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.RegisterSecondActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.JsonUtils;
import com.valmemex.shopperassistant.utils.UpdaterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update dialog, server environment, register, forgotten password. */
public class AccountJobsTest extends JobTest {

    /**
     * An unregistered number, unlike `BackendServer.DEMO_MOBILE`, so registration accepts it while
     * the forgotten-password screen refuses it.
     */
    private static final String NEW_MOBILE = "13900000001";

    @Test
    public void optionalUpdateDownloadsThroughDownloadManager() throws Exception {
        // The extras are built by hand, so the dialog opens directly without a version check; with
        // `IS_MANDATORY_UPDATE_REQUIRED` false the cancel button must stay visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDialogActivity.class)
                .putExtra("DESCRIPTION", "1. 修复已知问题").putExtra("url", "http://img.shop.example/seed/shopperassistant.apk")
                .putExtra("IS_MANDATORY_UPDATE_REQUIRED", false);
        Activity dialog = start(intent);
        assertEquals("1. 修复已知问题", text(dialog, R.id.tv_update_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_update_id_cancel).getVisibility());
        click(dialog, R.id.bt_update_id_ok);
        // The id that `UpdaterUtils` saved for this activity is the key into the shadow
        // `DownloadManager`'s requests, which proves the APK URL was actually queued.
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(UpdaterUtils.getSavedDownloadId(dialog));
        assertEquals("http://img.shop.example/seed/shopperassistant.apk", shadowOf(request).getUri().toString());
        assertEquals("已在后台下载更新", latestToast());
        // An optional update closes the dialog once the download is queued.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void mandatoryUpdateHidesCancelAndKeepsTheDialog() throws Exception {
        // Raising the backend's `versionCode` to 99 and setting the mandatory flag makes the
        // launch-time check open the update dialog itself; `idle(1500)` gives that check time to
        // finish before `nextStarted()` is read.
        backend.object("app").addProperty("versionCode", 99);
        backend.object("app").addProperty("isIsMandatoryUpdateRequired", 1);
        AppHost.launch();
        idle(1500);
        Activity dialog = start(nextStarted());
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_update_id_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_line).getVisibility());
        click(dialog, R.id.bt_update_id_ok);
        // On a mandatory update, the OK button switches to the downloading label and the dialog
        // stays open.
        assertEquals("更新下载中", text(dialog, R.id.bt_update_id_ok));
        assertFalse(dialog.isFinishing());
        // Back is refused with a toast instead of closing the dialog.
        dialog.onBackPressed();
        assertEquals("你必须更新软件才能继续使用，请点击马上更新", latestToast());
    }

    @Test
    public void serverEnvironmentChoiceIsSavedFromLoginAndAboutUs() throws Exception {
        // Both screens offer the same picker, so one loop checks that each of them saves the
        // choice.
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, AboutUsActivity.class)) {
            Activity activity = start(screen);
            click(activity, R.id.selectEnviroment);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Clicking position 5 must save JSON whose type is 5 and whose url is
            // `test-api.example`.
            dialog.getListView().performItemClick(null, 5, 5);
            NetworkEnvironment saved = JsonUtils.fromJson(AppPreferences.getServerAddress(), NetworkEnvironment.class);
            assertEquals(5, saved.getType());
            assertEquals("test-api.example", saved.getUrl());
            // A choice of environment kills the app's own process. The killed list is cleared so
            // that the next pass proves its own kill, and `AppHost.pointAppAtBackend(backend)`
            // runs again after each save.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            ShadowProcess.clearKilledProcesses();
            AppHost.pointAppAtBackend(backend);
        }
    }

    @Test
    public void registerVerifiesThePhoneSetsThePasswordAndOpensShopChoice() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register);
        RegisterFirstActivity first = start(nextStarted());
        type(first, R.id.phone, NEW_MOBILE);
        click(first, R.id.getCode);
        // On the register path the SMS request carries `get_type=register`; the forgotten-password
        // test checks that this key is absent.
        assertEquals("register", backend.lastRequest("account.sendSms").get("get_type"));
        // The code is read back from `backend` for this number, so the correct code is always
        // typed.
        type(first, R.id.code, backend.smsCode(NEW_MOBILE));
        click(first, R.id.next);
        Intent next = nextStarted();
        // The verified number travels to the second screen as the `phone` extra.
        assertEquals(NEW_MOBILE, next.getStringExtra("phone"));
        RegisterSecondActivity second = start(next);
        type(second, R.id.password, "abc12345");
        type(second, R.id.confirm, "abc12345");
        click(second, R.id.complete);
        assertEquals("注册成功", latestToast());
        assertEquals("abc12345", backend.lastRequest("account.setPassword").get("login_password"));
        assertEquals(NEW_MOBILE, AppApplication.getLoginBean().getMobile());
        SelectShopActivity shops = start(nextStarted());
        // A fresh account owns no shops, so only the experience and create tiles appear and the
        // demo account's shop does not.
        assertTrue(visibleTexts(shops).containsAll(Arrays.asList("体验店铺", "创建店铺")));
        assertFalse(visibleTexts(shops).contains("阳光便利店"));
    }

    @Test
    public void phoneCheckRefusesBadNumbersTakenNumbersAndWrongCodes() throws Exception {
        RegisterFirstActivity first = start(RegisterFirstActivity.class);
        assertEquals("注册", text(first, R.id.tv_bar_title));
        click(first, R.id.getCode);
        assertEquals("请输入手机号", latestToast());
        // The number is rejected as soon as it is typed: a toast appears and `getCode` is
        // disabled.
        type(first, R.id.phone, "12345678901");
        assertEquals("请输入正确的手机号", latestToast());
        assertFalse(first.findViewById(R.id.getCode).isEnabled());
        // `DEMO_MOBILE` is already registered, so no code is issued for it.
        type(first, R.id.phone, BackendServer.DEMO_MOBILE);
        click(first, R.id.getCode);
        assertEquals("该手机号已注册", latestToast());
        assertNull(backend.smsCode(BackendServer.DEMO_MOBILE));
        type(first, R.id.phone, NEW_MOBILE);
        click(first, R.id.getCode);
        // This always types a code different from the issued one: if `backend` issued 000000, the
        // test types 111111, and otherwise it types 000000.
        type(first, R.id.code, "000000".equals(backend.smsCode(NEW_MOBILE)) ? "111111" : "000000");
        click(first, R.id.next);
        // A wrong code shows `codeError` and starts no screen.
        assertEquals(View.VISIBLE, first.findViewById(R.id.codeError).getVisibility());
        assertNull(nextStarted());
    }

    /**
     * Supplies the `phone` extra that `RegisterSecondActivity` needs; without it the screen shows
     * a toast and finishes, as the end of the next test checks.
     */
    private Intent withPhone(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phone", NEW_MOBILE);
    }

    @Test
    public void passwordScreensCheckLengthAndMatchAndShowRefusals() throws Exception {
        RegisterSecondActivity second = start(withPhone(RegisterSecondActivity.class));
        View complete = second.findViewById(R.id.complete);
        // The button is enabled only when both entries are at least six characters and equal: 5/5
        // leaves it off, 6/7 leaves it off, and 6/6 turns it on.
        type(second, R.id.password, "12345");
        type(second, R.id.confirm, "12345");
        assertFalse(complete.isEnabled());
        type(second, R.id.password, "123456");
        type(second, R.id.confirm, "1234567");
        assertFalse(complete.isEnabled());
        type(second, R.id.confirm, "123456");
        assertTrue(complete.isEnabled());
        // the phone was never verified: the stand-in refuses and the button comes back
        click(second, R.id.complete);
        assertEquals("请先验证手机号", latestToast());
        assertTrue(complete.isEnabled());
        // `NEW_MOBILE` is unregistered, so resetting its password is refused, the button is
        // re-enabled and nothing is started.
        ForgetPasswordActivity forget = start(withPhone(ForgetPasswordActivity.class));
        type(forget, R.id.password, "newpass1");
        type(forget, R.id.confirm, "newpass1");
        click(forget, R.id.complete);
        assertEquals("该手机号未注册", latestToast());
        assertTrue(forget.findViewById(R.id.complete).isEnabled());
        assertNull(nextStarted());
        Activity noPhone = start(RegisterSecondActivity.class);
        assertEquals("参数传输出错", latestToast());
        assertTrue(noPhone.isFinishing());
    }

    @Test
    public void forgottenPasswordVerifiesThePhoneAndSetsTheNewPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgetPassword);
        RegisterFirstActivity first = start(nextStarted());
        // The forgotten-password path reuses `RegisterFirstActivity` under a different title.
        assertEquals("验证手机号", text(first, R.id.tv_bar_title));
        type(first, R.id.phone, BackendServer.DEMO_MOBILE);
        click(first, R.id.getCode);
        assertFalse(backend.lastRequest("account.sendSms").containsKey("get_type"));
        type(first, R.id.code, backend.smsCode(BackendServer.DEMO_MOBILE));
        click(first, R.id.next);
        ForgetPasswordActivity forget = start(nextStarted());
        assertEquals("设置密码", text(forget, R.id.tv_bar_title));
        type(forget, R.id.password, "newpass1");
        type(forget, R.id.confirm, "newpass1");
        click(forget, R.id.complete);
        assertEquals("成功设置密码", latestToast());
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        // The first account record is the demo mobile's, and its stored password must now be the
        // new one.
        JsonObject account = backend.records("accounts").get(0).getAsJsonObject();
        assertEquals("newpass1", account.get("password").getAsString());
    }
}
