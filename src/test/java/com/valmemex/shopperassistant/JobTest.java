package com.valmemex.shopperassistant;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.base.LaunchStateManager;
import com.valmemex.shopperassistant.model.api.http.Api;
import com.valmemex.shopperassistant.model.bean.login.LoginBean;
import com.valmemex.shopperassistant.model.bean.shop.ShopListBean;
import com.valmemex.shopperassistant.standin.AppHost;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.utils.AppPreferences;
import com.valmemex.shopperassistant.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend stand-in, reseeded, with the app pointed at it, as AppHost does at the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = AppHost.backend();
        AppHost.pointAppAtBackend(backend);
        // Screens other than WelcomeActivity restart the app unless it was launched through it.
        LaunchStateManager.getInstance().setState(2);
    }

    /** ButterKnife's click debounce re-enables clicks in a posted runnable, which a failed test's looper never runs. */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** FileProvider keeps the folders it resolved first, and each test has its own data folder. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Destroys the screens this test started, so none of them hears the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : AppHost.started) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        AppHost.started.clear();
    }

    /** Logs the demo account in and picks the active shop, through the app's own Api, as login and shop choice leave it. */
    protected void signIn() {
        Map<String, String> form = new HashMap<>();
        form.put("account", BackendServer.DEMO_MOBILE);
        form.put("password", BackendServer.DEMO_PASSWORD);
        LoginBean login = Api.getDefault().login("index.php/shop/topapi?method=user.login", form).toBlocking().first().getData();
        AppApplication.setLoginBean(login);
        AppPreferences.setLoginData(JsonUtils.toJson(login));
        for (ShopListBean.ShopBean shop : Api.getDefault().getShopList("index.php/shop/topapi?method=shop.getShopList", "v2")
                .toBlocking().first().getData().getList()) {
            if (shop.getShopId() == BackendServer.ACTIVE_SHOP_ID) {
                AppApplication.setShopBean(shop);
                AppPreferences.setShopData(JsonUtils.toJson(shop));
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Intent intent) throws Exception {
        T activity = AppHost.start(intent);
        idle(800);
        return activity;
    }

    protected void idle(long millis) {
        AppHost.idle(millis);
    }

    /** The next activity the app asked for, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String nextStartedName() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle(800);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the activity's window, for checking what the user sees. */
    protected List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Every text shown in the view and its children. */
    protected List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the list row that shows the given text. */
    protected void clickItemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                list.getChildAt(i).performClick();
                idle(800);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
