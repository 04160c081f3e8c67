/*
 * Robolectric tests cover picking a shop after sign-in. They apply for a new shop with an uploaded
 * licence, check the form's refusals in order, resubmit a rejected application, enter the
 * experience shop and switch shops with experience turned off. Each test signs in first, then
 * works through the `SelectShopActivity` tile list, located by `tiles` and clicked by tile text.
 * They assert on the requests and records kept by `backend`, the push alias set on
 * `AppApplication.pushAgent`, toasts, and the next started activity.
 */
package com.valmemex.shopperassistant.ui.registerlogin;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.CreateShopActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.CreateShopFailActivity;
import com.valmemex.shopperassistant.ui.registerlogin.activity.CreateShopResultActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply for a shop, fix a rejected application, pick or switch the shop. */
public class ShopChoiceJobsTest extends JobTest {

    private SelectShopActivity shopChoice() throws Exception {
        return start(SelectShopActivity.class);
    }

    private RecyclerView tiles(Activity shops) {
        return shops.findViewById(R.id.recyclerView);
    }

    /** Opens the region picker and confirms its first entries (北京市, 东城区). */
    private void pickFirstRegion(CreateShopActivity form) {
        click(form, R.id.regionSelect);
        // Confirming with the positive button accepts the picker's default first entries; the idle
        // period lets the choice reach the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    @Test
    public void applyForAShopUploadsTheLicenceAndListsTheShopInReview() throws Exception {
        signIn();
        // Camera and storage permissions are granted up front, so tapping the licence button goes
        // straight to the content picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickItemWithText(tiles(shopChoice()), "创建店铺");
        CreateShopActivity form = start(nextStarted());
        assertEquals(BackendServer.DEMO_MOBILE, text(form, R.id.mobile));
        type(form, R.id.shopName, "阳光面包房");
        Spinner categories = form.findViewById(R.id.cateSpinner);
        // Four categories are offered; selecting index 3 is expected to be sent later as
        // `shop_cat` "3".
        assertEquals(4, categories.getCount());
        categories.setSelection(3);
        pickFirstRegion(form);
        // The region label joins the province, city and district names of the first entries.
        assertEquals("北京市北京市东城区", text(form, R.id.regionSelect));
        type(form, R.id.address, "建国路1号");
        click(form, R.id.selectLicense);
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picker intent is also taken from the started queue, so the later `nextStarted()`
        // returns the result screen rather than the picker.
        nextStarted();
        // A real 120×90 JPEG is written to the cache directory and returned through the result's
        // data URI, so the upload has an actual file to read.
        File licence = new File(form.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        click(form, R.id.apply);
        // The loop polls at most 75 times at 200 ms, up to 15 s of idling, until the `shopreg`
        // request shows up, because the licence upload happens first.
        for (int i = 0; i < 75 && backend.lastRequest("shop.shopreg") == null; i++) {
            idle(200);
        }
        Map<String, String> sent = backend.lastRequest("shop.shopreg");
        assertNotNull("the application never reached the backend", sent);
        // The application carries the uploaded image's URL under `IMAGE_BASE_URL`, not the local
        // file path.
        assertTrue(sent.get("business_license").startsWith(BaseUrl.IMAGE_BASE_URL));
        assertEquals("3", sent.get("shop_cat"));
        // The first region entry yields city code 110000 and area code 110101.
        assertEquals("110000", sent.get("city_code"));
        assertEquals("110101", sent.get("area_code"));
        idle(500);
        Activity result = start(nextStarted());
        assertTrue(result instanceof CreateShopResultActivity);
        click(result, R.id.selectShop);
        SelectShopActivity shops = start(nextStarted());
        // A shop still in review answers a click with a toast only and opens no screen.
        clickItemWithText(tiles(shops), "阳光面包房");
        assertEquals("店铺正在审核中，请耐心等待", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void applicationFormChecksEachFieldInTurn() throws Exception {
        signIn();
        CreateShopActivity form = start(CreateShopActivity.class);
        // The messages follow the form's order of checks. Each pass fixes only the field just
        // reported, so the next click reaches the next check.
        String[] expected = {"请填写店铺名称", "请填写手机号", "请填写有效的手机号", "请选择主营类目", "请选择所在地区",
                "请填写详细地址", "请上传营业执照"};
        // The mobile field is cleared first because the form prefills it with the signed-in
        // number.
        type(form, R.id.mobile, "");
        for (int step = 0; step < expected.length; step++) {
            click(form, R.id.apply);
            assertEquals(expected[step], latestToast());
            switch (step) {
                case 0: type(form, R.id.shopName, "阳光面包房"); break;
                // "1234" passes the presence check but fails the validity check.
                case 1: type(form, R.id.mobile, "1234"); break;
                case 2: type(form, R.id.mobile, BackendServer.DEMO_MOBILE); break;
                case 3: ((Spinner) form.findViewById(R.id.cateSpinner)).setSelection(1); break;
                case 4: pickFirstRegion(form); break;
                case 5: type(form, R.id.address, "建国路1号"); break;
                // The last step, the licence, is never fixed, so the loop ends on that message.
                default: break;
            }
        }
        // The form never passed all its checks, so no application was sent.
        assertNull(backend.lastRequest("shop.shopreg"));
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndIsResubmitted() throws Exception {
        signIn();
        clickItemWithText(tiles(shopChoice()), "阳光水果铺");
        Intent failIntent = nextStarted();
        // The rejected shop's tile opens the failure screen with application id "2".
        assertEquals("2", failIntent.getStringExtra("enterapplyId"));
        CreateShopFailActivity fail = start(failIntent);
        assertEquals("营业执照照片不清晰", text(fail, R.id.failReason));
        click(fail, R.id.editBtn);
        CreateShopActivity form = start(nextStarted());
        assertEquals("阳光水果铺", text(form, R.id.shopName));
        // The edit form is prefilled from the existing application, including category position 2.
        assertEquals(2, ((Spinner) form.findViewById(R.id.cateSpinner)).getSelectedItemPosition());
        assertEquals("中关村大街1号", text(form, R.id.address));
        type(form, R.id.address, "中关村大街2号");
        click(form, R.id.apply);
        Map<String, String> sent = backend.lastRequest("shop.edit.enterapply");
        assertEquals("2", sent.get("enterapply_id"));
        // No new licence was picked, so the stored licence URL is sent again, together with the
        // kept area code 110108.
        assertEquals("http://img.shop.example/seed/license2.png", sent.get("business_license"));
        assertEquals("110108", sent.get("area_code"));
        assertEquals(CreateShopResultActivity.class.getName(), nextStartedName());
        // The second shop record is the resubmitted application: its status is back to `CHECKING`
        // and its address is updated.
        JsonObject shop = backend.records("shops").get(1).getAsJsonObject();
        assertEquals("CHECKING", shop.get("shop_status").getAsString());
        assertEquals("中关村大街2号", shop.get("shop_addr").getAsString());
    }

    @Test
    public void experienceShopEntersShopThreeAndSetsThePushAlias() throws Exception {
        signIn();
        RecyclerView list = tiles(shopChoice());
        clickItemWithText(list, "体验店铺");
        // The experience tile selects shop id 3 and sets the `user_type` alias to "3_1".
        assertEquals(3, (int) AppApplication.getShopBean().getShopId());
        assertEquals("3_1", AppApplication.pushAgent.getAlias("user_type"));
        assertEquals(MainFragmentActivity.class.getName(), nextStartedName());
    }

    @Test
    public void switchingShopWithExperienceOffSetsTheAliasOfTheShopPicked() throws Exception {
        signIn();
        // With the `experience` preference off and `is_from_change` set, the experience tile is
        // hidden.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "experience", false);
        SelectShopActivity shops = start(new Intent(RuntimeEnvironment.getApplication(), SelectShopActivity.class)
                .putExtra("is_from_change", true));
        assertFalse(visibleTexts(shops).contains("体验店铺"));
        clickItemWithText(tiles(shops), "阳光便利店");
        // The alias follows the shop that was picked, and the switch finishes the choice screen.
        assertEquals("1_1", AppApplication.pushAgent.getAlias("user_type"));
        assertEquals(MainFragmentActivity.class.getName(), nextStartedName());
        assertTrue(shops.isFinishing());
    }
}
