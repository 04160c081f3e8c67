/*
 * Robolectric tests for the main screen's tab bar and back handling, the shop home's daily figures
 * and its module grid permissions, the image viewer with delete, and the generic web page. Tests
 * sign in, start activities directly and assert on shown text, selected state, started intents and
 * activity results. The permission test edits the first shop record and sets the static patch flag
 * in AppApplication, then clears the flag again before its last assertion.
 */
package com.valmemex.shopperassistant.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.bean.shop.ShopIndexBean;
import com.valmemex.shopperassistant.standin.AppHost;
import com.valmemex.shopperassistant.ui.common.CommonWebActivity;
import com.valmemex.shopperassistant.ui.common.ImageViewPagerActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.WelcomeActivity;
import com.valmemex.shopperassistant.ui.shop.activity.CommodityManagementActivity;
import com.valmemex.shopperassistant.ui.shop.activity.InvoicingActivity;
import com.valmemex.shopperassistant.ui.shop.activity.ShopManagementActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs, shop home, image viewer, common web page. */
public class MainJobsTest extends JobTest {

    @Test
    public void tabsSwitchAndBackTwiceLeaves() throws Exception {
        signIn();
        MainFragmentActivity main = start(MainFragmentActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Tabs map to pager pages by position: tab4 is page 3 and tab3 is page 2.
        click(main, R.id.tab4);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab4).isSelected());
        click(main, R.id.orderLayout); // the shop home's order figure leads to the delivery tab
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab3).isSelected());
        // The first back press only toasts a prompt ending in the app name; a second press right
        // after finishes the activity.
        main.onBackPressed();
        idle(100);
        assertEquals("再按一次退出" + main.getString(R.string.app_name), latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        main = start(MainFragmentActivity.class); // brought back with the restart action (singleTask)
        // Delivering a new intent with key_home_action 1 to the last started activity in
        // AppHost.started starts WelcomeActivity and finishes main.
        AppHost.started.get(AppHost.started.size() - 1).newIntent(new Intent().putExtra("key_home_action", 1));
        assertEquals(WelcomeActivity.class.getName(), nextStartedName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shopHomeShowsTheChosenDaysFigures() throws Exception {
        signIn();
        MainFragmentActivity main = start(MainFragmentActivity.class);
        // Each day button swaps the four figures in place without opening a screen; yesterday, for
        // example, shows 956.00, 2, 9 and 4.
        click(main, R.id.yesterday);
        assertEquals(Arrays.asList("956.00", "2", "9", "4"), figures(main));
        click(main, R.id.beforeYesterday);
        assertEquals(Arrays.asList("1102.30", "4", "11", "6"), figures(main));
        click(main, R.id.today);
        assertEquals(Arrays.asList("1288.50", "3", "12", "5"), figures(main));
        // The title bar's right text opens the shop picker, flagged as a shop change.
        click(main, R.id.tv_right);
        assertTrue(nextStarted().getBooleanExtra("is_from_change", false)); // shop switch
    }

    @Test
    public void modulesNeedTheirPermissionUnlessDemoShop() throws Exception {
        JsonObject shop = backend.records("shops").get(0).getAsJsonObject();
        shop.addProperty("seller_type", 1); // a clerk allowed only the shop module ("2")
        shop.addProperty("workground", "2");
        signIn();
        // The patch flag is cleared so that the clerk's workground is enforced; because the flag
        // is static, it is cleared again before the final check.
        AppApplication.setPatchLoaded(false);
        MainFragmentActivity main = start(MainFragmentActivity.class);
        GridView grid = main.findViewById(R.id.gridView);
        tapModule(grid, "商品管理");
        assertEquals("您没有该模块权限", latestToast());
        // A refused module starts nothing.
        assertNull(nextStarted());
        // 数据分析 starts nothing for this clerk either.
        tapModule(grid, "数据分析");
        assertNull(nextStarted());
        // 店铺管理 and 云仓进销存 open even for this clerk.
        tapModule(grid, "店铺管理");
        assertEquals(ShopManagementActivity.class.getName(), nextStartedName());
        tapModule(grid, "云仓进销存");
        assertEquals(InvoicingActivity.class.getName(), nextStartedName());
        AppApplication.setPatchLoaded(true); // the demo shop opens every module
        tapModule(grid, "商品管理");
        // Cleared before the assertion, so a failing check cannot leave the static flag set for
        // later tests.
        AppApplication.setPatchLoaded(false);
        assertEquals(CommodityManagementActivity.class.getName(), nextStartedName());
    }

    @Test
    public void imageViewerDeletesTheShownImageAndReturnsTheRest() throws Exception {
        // current is a zero-based index shown one-based, so index 1 of 3 reads 2/3.
        ImageViewPagerActivity viewer = start(images(true, "a.png", "b.png", "c.png").putExtra("current", 1));
        assertEquals("2/3", text(viewer, R.id.pageInfo));
        // Deleting b leaves a and c; the viewer stays on position 2 of 2, now showing c.
        deleteShownImage(viewer);
        assertEquals("2/2", text(viewer, R.id.pageInfo));
        // Back after a delete returns RESULT_OK with the remaining paths under path.
        viewer.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(Arrays.asList("a.png", "c.png"), shadowOf(viewer).getResultIntent().getStringArrayListExtra("path"));
    }

    @Test
    public void imageViewerWithoutDeleteOrImages() throws Exception {
        // Without canDelete the delete button is hidden, and back simply finishes with no result
        // intent.
        ImageViewPagerActivity viewer = start(images(false, "a.png"));
        assertEquals(View.GONE, viewer.findViewById(R.id.delete).getVisibility());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertNull(shadowOf(viewer).getResultIntent());

        // Deleting the only image leaves the viewer open at 0/0.
        viewer = start(images(true, "a.png"));
        deleteShownImage(viewer);
        assertEquals("0/0", text(viewer, R.id.pageInfo));

        // An empty path list toasts and finishes at once.
        viewer = start(images(true));
        assertEquals("没有可浏览的图片", latestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void webPageLoadsTheGivenAddress() throws Exception {
        // The URL extra is loaded as given, with JavaScript enabled.
        String url = "http://h5.shop.example/templates/help/about.html";
        CommonWebActivity web = start(new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class).putExtra("URL", url));
        WebView view = web.findViewById(R.id.wvDetail);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    /**
     * The four shop-home figures in a fixed order: performance, customer count, order count and
     * express count.
     */
    private ArrayList<String> figures(Activity main) {
        return new ArrayList<>(Arrays.asList(text(main, R.id.performance), text(main, R.id.customerCount),
                text(main, R.id.orderCount), text(main, R.id.expressCount)));
    }

    /**
     * Matches modules by each adapter item's menu title and clicks through the GridView with a
     * null view and the position as the id; fails the test when no title matches.
     */
    private void tapModule(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((ShopIndexBean.MainMenuBean) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no module " + title);
    }

    /**
     * Paths go into an ArrayList extra named path; calling with no paths gives an empty list.
     */
    private Intent images(boolean canDelete, String... paths) {
        return new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class)
                .putStringArrayListExtra("path", new ArrayList<>(Arrays.asList(paths))).putExtra("canDelete", canDelete);
    }

    /**
     * Delete asks for confirmation, and the dialog's right button confirms it.
     */
    private void deleteShownImage(Activity viewer) {
        click(viewer, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        idle(100);
    }
}
