/*
 * Tests for app start and login. Each test drives a screen and then checks three things: which
 * activity was started next, which requests the backend recorded, and what AppApplication and
 * AppPreferences hold afterwards. Startup is entered through AppHost.launch and the login screen
 * through start(LoginActivity.class). Tests that need a logged-in account call signIn first and
 * build on what it leaves behind. Tests that launch wait with idle before reading the next started
 * activity, because the version check and the screen switch finish after launch returns.
 */
package com.valmemex.shopperassistant.ui.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.standin.AppHost;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.center.activity.UpdateDialogActivity;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.LoginActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.AppPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends JobTest {

    @Test
    public void launchChecksVersionThenOpensLogin() throws Exception {
        Activity welcome = AppHost.launch();
        idle(1500);
        assertNotNull(backend.lastRequest("app.checkVersion"));
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        // The welcome screen must finish itself rather than stay under the login screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void launchWithSavedLoginOpensShopChoice() throws Exception {
        signIn();
        AppHost.launch();
        idle(1500);
        assertEquals(SelectShopActivity.class.getName(), nextStartedName());
    }

    @Test
    public void launchShowsOfferedUpdate() throws Exception {
        // A versionCode of 99 on the backend's app object makes the offered version count as
        // newer, so startup opens UpdateDialogActivity instead of login.
        backend.object("app").addProperty("versionCode", 99);
        AppHost.launch();
        idle(1500);
        Intent next = nextStarted();
        assertEquals(UpdateDialogActivity.class.getName(), next.getComponent().getClassName());
        Activity dialog = start(next);
        String description = next.getStringExtra("DESCRIPTION");
        // The description is checked as non-empty first, so finding it among the dialog's texts
        // proves it is actually shown.
        assertTrue(description.length() > 0);
        assertTrue(visibleTexts(dialog).contains(description));
    }

    @Test
    public void passwordLoginListsTheAccountsShops() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone, BackendServer.DEMO_MOBILE);
        type(login, R.id.password, BackendServer.DEMO_PASSWORD);
        click(login, R.id.login);
        // The token is read right after the click, before the next activity is taken from the
        // queue.
        assertEquals(BackendServer.DEMO_TOKEN, AppApplication.getAccessToken());
        Intent next = nextStarted();
        assertEquals(SelectShopActivity.class.getName(), next.getComponent().getClassName());
        SelectShopActivity shops = start(next);
        assertTrue(visibleTexts(shops).contains("阳光便利店"));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The checks fire in a fixed order: empty phone, then empty password, then a password the
        // backend rejects; none of them starts a screen.
        click(login, R.id.login);
        assertEquals("请输入用户名或手机号", latestToast());
        type(login, R.id.phone, BackendServer.DEMO_MOBILE);
        click(login, R.id.login);
        assertEquals("请输入密码", latestToast());
        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        assertEquals("账号或密码错误", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.switchLoginMode);
        type(login, R.id.phone, BackendServer.DEMO_MOBILE);
        click(login, R.id.getCode);
        // The backend keeps the code it issued for the number, which lets the test enter the right
        // one.
        String code = backend.smsCode(BackendServer.DEMO_MOBILE);
        assertNotNull(code);
        assertTrue(text(login, R.id.getCode).endsWith("s重新获取"));
        // substring(1) drops the first character, so a six-character code becomes five, and the
        // form refuses it without starting any screen.
        type(login, R.id.enterCode, code.substring(1));
        click(login, R.id.login);
        assertEquals("请输入六位验证码", latestToast());
        assertNull(nextStarted());
        type(login, R.id.enterCode, code);
        click(login, R.id.login);
        assertEquals(SelectShopActivity.class.getName(), nextStartedName());
    }

    @Test
    public void pickingTheShopOpensMainWithItsFigures() throws Exception {
        signIn();
        // Clearing the shop that signIn may have set makes the later check prove the tap in the
        // list chose the shop.
        AppApplication.setShopBean(null);
        SelectShopActivity shops = start(SelectShopActivity.class);
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        clickItemWithText(list, "阳光便利店");
        assertEquals(BackendServer.ACTIVE_SHOP_ID, (int) AppApplication.getShopBean().getShopId());
        Intent next = nextStarted();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity main = start(next);
        idle(1500);
        // Today's order count is read from the backend's first shop record, at
        // index.order_num.today, and must match the main screen's orderCount.
        String today = backend.records("shops").get(0).getAsJsonObject().getAsJsonObject("index")
                .getAsJsonObject("order_num").get("today").getAsString();
        assertEquals(String.valueOf(BackendServer.ACTIVE_SHOP_ID), backend.lastRequest("shop.index").get("shop_id"));
        assertEquals(today, text(main, R.id.orderCount));
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        signIn();
        // The backend now refuses the token, so the first request from the main screen ends the
        // session: the login bean is cleared and the saved login data becomes an empty string.
        backend.expireToken(BackendServer.DEMO_TOKEN);
        start(MainFragmentActivity.class);
        idle(1500);
        assertEquals(LoginActivity.class.getName(), nextStartedName());
        assertNull(AppApplication.getLoginBean());
        assertEquals("", AppPreferences.getLoginData());
    }
}
