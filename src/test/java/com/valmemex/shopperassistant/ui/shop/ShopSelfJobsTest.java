/*
 * Robolectric tests that drive the shop owner's own screens end to end. Each test signs in, starts
 * a screen, taps views, and answers started activities, dialogs and permission requests by hand,
 * then checks what the screens show against what the backend recorded: its last request per method
 * and its first shop record. The helpers below play the system's part. open starts whatever a tap
 * asked for, returnTo delivers an editor's result, pickImage answers the image picker with a real
 * JPEG, and the crop step is answered by writing into the crop intent's output Uri. Uploads finish
 * later, so uploaded, waitFor and the collection-code test poll with idle(200) up to 75 times
 * before they assert.
 */
package com.valmemex.shopperassistant.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.model.bean.shop.ShopIndexBean;
import com.valmemex.shopperassistant.standin.BackendServer;
import com.valmemex.shopperassistant.ui.main.MainFragmentActivity;
import com.valmemex.shopperassistant.ui.shop.activity.EditShopAddressActivity;
import com.valmemex.shopperassistant.ui.shop.activity.EditShopDescActivity;
import com.valmemex.shopperassistant.ui.shop.activity.EditShopNameActivity;
import com.valmemex.shopperassistant.ui.shop.activity.EditShopPhoneActivity;
import com.valmemex.shopperassistant.ui.shop.activity.SelectShopActivity;
import com.valmemex.shopperassistant.ui.shop.activity.ShopManagementActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's own data: management home, info and edits, logo and licence, collection QR codes, web pages. */
public class ShopSelfJobsTest extends JobTest {

    @Test
    public void managementHomeShowsTheShopAndSharesIt() throws Exception {
        signIn();
        ShopManagementActivity home = start(ShopManagementActivity.class);
        assertEquals("阳光便利店", text(home, R.id.name));
        click(home, R.id.prompt);
        // Picks the second entry of the share list dialog; the first message logged under the
        // UMShare tag then tells which platform and which page address were shared.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("share to WEIXIN_CIRCLE: null http://h5.shop.example/shop/1", ShadowLog.getLogsForTag("UMShare").get(0).msg);
        click(home, R.id.toolbarRightTV);
        Intent next = nextStarted();
        assertEquals(SelectShopActivity.class.getName(), next.getComponent().getClassName());
        // The false default makes a missing is_from_change extra fail the check, so the flag must
        // really be sent.
        assertTrue(next.getBooleanExtra("is_from_change", false));
    }

    @Test
    public void clerkSeesNoClerkOrCollectionTiles() throws Exception {
        // The first shop record gets seller_type 1 before signIn, so the session the home screen
        // loads already carries it; the tiles are expected INVISIBLE, not GONE.
        backend.records("shops").get(0).getAsJsonObject().addProperty("seller_type", 1);
        signIn();
        ShopManagementActivity home = start(ShopManagementActivity.class);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.clerkManagement).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.collectCode).getVisibility());
    }

    @Test
    public void nameAndAddressEditsShowOnInfoAndHome() throws Exception {
        signIn();
        ShopManagementActivity home = start(ShopManagementActivity.class);
        // Each open follows a tap to the activity it started, so detail and editor are really
        // chained from home.
        Activity detail = open(home, R.id.detail);
        Activity editor = open(detail, R.id.nameLayout);
        type(editor, R.id.editText, "阳光超市");
        click(editor, R.id.submit);
        // The editor only finishes itself on submit; returnTo feeds its result to detail, while
        // home is checked without being handed any result.
        returnTo(detail, editor);
        assertEquals("阳光超市", text(detail, R.id.shopName));
        assertEquals("阳光超市", text(home, R.id.name));

        editor = open(detail, R.id.addressLayout);
        // Indexes 2, 1, 0 pick the third province, its second city and its first district; with
        // the seeded regions that is 广东省, 深圳市, 南山区, which is sent as area code 440305.
        pickRegion(editor, 2, 1, 0);
        type(editor, R.id.address, "科技园路1号");
        click(editor, R.id.submit);
        returnTo(detail, editor);
        assertEquals("广东省深圳市南山区科技园路1号", text(detail, R.id.address));
        // The backend's stored shop record is checked as well, so the edits must be saved and not
        // only shown.
        JsonObject shop = shop();
        assertEquals("阳光超市 440305 科技园路1号", shop.get("shop_name").getAsString() + " "
                + shop.get("area_code").getAsString() + " " + shop.get("shop_addr").getAsString());
    }

    @Test
    public void editorsRefuseEmptyOrInvalidInput() throws Exception {
        signIn();
        // An empty name editor is refused on submit with a toast.
        click(start(EditShopNameActivity.class), R.id.submit);
        assertEquals("请填写店铺名称", latestToast());
        Activity phone = start(EditShopPhoneActivity.class);
        // A seven-digit number is refused as a contact number.
        type(phone, R.id.editText, "1234567");
        click(phone, R.id.submit);
        assertEquals("请输入有效的联系方式", latestToast());
        click(start(EditShopDescActivity.class), R.id.submit);
        assertEquals("请填写店铺描述", latestToast());

        Activity address = start(EditShopAddressActivity.class);
        click(address, R.id.submit);
        assertEquals("请选择省市区", latestToast());
        pickRegion(address, 0, 2, 0); // a municipality: its districts stand in the second column
        // Province and city both read 北京市, because the municipality's districts come straight
        // after it in the second column.
        assertEquals("北京市北京市海淀区", text(address, R.id.area));
        click(address, R.id.submit);
        assertEquals("请填写详细地址", latestToast());
        type(address, R.id.address, "1号");
        click(address, R.id.submit);
        assertEquals("详细地址不少于5个字", latestToast());
        // No editInfo request has gone out yet, so every refusal above was made on the device
        // before any call.
        assertNull(backend.lastRequest("shop.editInfo"));
        type(address, R.id.address, "中关村1号");
        click(address, R.id.submit);
        // For the municipality the province code is also sent as the city code, so the three codes
        // read 110000 110000 110108.
        assertEquals("110000 110000 110108", sent("province_code") + " " + sent("city_code") + " " + sent("area_code"));
    }

    @Test
    public void logoAndLicenceGoUpThroughQiniu() throws Exception {
        signIn();
        // Granting the permissions up front makes the logo tap open the image picker instead of a
        // permission request; the last test shows the other case.
        grantCameraAndStorage();
        Activity detail = open(start(ShopManagementActivity.class), R.id.detail);
        click(detail, R.id.logoLayout);
        byte[] image = pickImage(detail);
        // After an image is picked, the logo row asks for a crop through the system crop action.
        // The test plays the crop app by writing the picked bytes to the output Uri, so the
        // uploaded file must equal the picked one.
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        try (OutputStream out = detail.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra("output"))) {
            out.write(image);
        }
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // uploaded waits for an editInfo request carrying shop_logo and returns the image address
        // it sent.
        String logo = uploaded("shop_logo");
        assertArrayEquals(image, stored(logo));
        // The signed-in shop held by AppApplication must take the new logo too, not only the
        // backend record.
        assertEquals(logo, AppApplication.getShopBean().getShopLogo());

        click(detail, R.id.licenseImage);
        // The test answers no crop request for the licence: the upload follows straight from the
        // picked image.
        pickImage(detail);
        assertTrue(stored(uploaded("license_img")).length > 0);
    }

    @Test
    public void collectionCodesShowAndOneIsReplaced() throws Exception {
        signIn();
        grantCameraAndStorage();
        Activity codes = open(start(ShopManagementActivity.class), R.id.collectCode);
        // idle(1000) gives both pages time to ask Glide for their seeded codes before the requests
        // are read.
        idle(1000);
        assertEquals("http://img.shop.example/seed/wechat1.png", shownUrl(codePage(codes, "wechat")));
        assertEquals("http://img.shop.example/seed/alipay1.png", shownUrl(codePage(codes, "alipay")));

        // Tapping the alipay page opens the image picker; after the image is picked, no crop is
        // answered here either.
        codePage(codes, "alipay").performClick();
        byte[] image = pickImage(codes);
        // Polls up to 75 rounds of idle(200) until the collection image upload reaches the
        // backend.
        for (int i = 0; i < 75 && backend.lastRequest("shop.upload.collectImg") == null; i++) {
            idle(200);
        }
        Map<String, String> sent = backend.lastRequest("shop.upload.collectImg");
        assertEquals("alipay", sent.get("pay_type"));
        assertArrayEquals(image, stored(sent.get("image_url")));
        // Extra idle lets the page take the answer and ask Glide for the new address.
        idle(500);
        assertEquals(sent.get("image_url"), shownUrl(codePage(codes, "alipay")));
        assertEquals(sent.get("image_url"), shop().get("alipay").getAsString());
        codes.onBackPressed();
        // Leaving the screen must report RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(codes).getResultCode());
    }

    @Test
    public void uploadsReportRefusedPermissionFailedCropAndFailedUpload() throws Exception {
        signIn();
        ShopManagementActivity home = start(ShopManagementActivity.class);
        Activity detail = open(home, R.id.detail);
        click(detail, R.id.logoLayout);
        // Without granted permissions the tap first requests them; Robolectric records that
        // request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
        // Replays the user refusing: request code 10 with result -1,
        // PackageManager.PERMISSION_DENIED. The screen answers with a dialog whose text sits in
        // its contentDialog view.
        detail.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("该功能需要相机及存储卡权限，请自行授权",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentDialog)).getText().toString());
        grantCameraAndStorage();
        click(detail, R.id.logoLayout);
        pickImage(detail);
        // A crop answered OK but with a null intent gives the crop-failure toast.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("剪切图片失败", latestToast());
        click(detail, R.id.logoLayout);
        pickImage(detail);
        // The crop app answers OK without writing the cropped file.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // waitFor polls until the logo upload's failure toast shows.
        waitFor("上传logo失败");

        Activity codes = open(home, R.id.collectCode);
        codePage(codes, "wechat").performClick();
        // A picked Uri naming a file that does not exist makes the collection code upload fail.
        shadowOf(codes).receiveResult(shadowOf(codes).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/no/such/wechat.jpg"))));
        waitFor("上传失败");
        // Neither failed path may reach the backend: no shop edit and no collection image request.
        assertNull(backend.lastRequest("shop.editInfo"));
        assertNull(backend.lastRequest("shop.upload.collectImg"));
    }

    @Test
    public void webPagesLoadTheirAddressesAndTheBridgeAnswers() throws Exception {
        signIn();
        ShopManagementActivity home = start(ShopManagementActivity.class);
        // The shop preview loads the shop's page for shop 1, the same address that was shared
        // above.
        assertEquals("http://h5.shop.example/shop/1", loaded(open(home, R.id.shopPreview)));
        Activity performance = open(home, R.id.performance);
        assertEquals(BaseUrl.H5_BASE_URL + "templates/assistantOprate.html", loaded(performance));
        // Performance is one of two pages whose script must get the session from the bridge; ysp
        // below is the other.
        assertTokenHandedOver(performance);

        MainFragmentActivity main = start(MainFragmentActivity.class);
        Activity statistics = openModule(main, "数据分析");
        assertEquals(BaseUrl.H5_BASE_URL + "templates/", loaded(statistics));
        // The page's close call must finish its activity.
        bridge(statistics, "close");
        assertTrue(statistics.isFinishing());
        Activity ysp = openModule(main, "快递服务");
        // The address embeds the signed-in token and shop_id 1 in the authorize query.
        assertEquals(BaseUrl.YSP_URL + "api/Oauth2/confirmAuthorize?client_id=YSP&accessToken=" + BackendServer.DEMO_TOKEN
                + "&shop_id=1", loaded(ysp));
        assertTokenHandedOver(ysp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera is granted first so that onScan can start the scanner, whose request is answered
        // next.
        bridge(ysp, "onScan");
        Intent scan = shadowOf(ysp).getNextStartedActivityForResult().intent;
        // The scanner's answer carries the code in SCAN_RESULT; after idle the page must be called
        // back through onScanResult with that code, quoted.
        shadowOf(ysp).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "YT1234567"));
        idle(200);
        assertEquals("javascript:onScanResult(\"YT1234567\")", loaded(ysp));
        // The passenger-flow module loads a fixed address with no token or shop id.
        assertEquals("http://203.0.113.10:20097/313h5view/", loaded(openModule(main, "客流")));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a view and starts the screen it asked for (for a result or not). */
    private Activity open(Activity from, int id) throws Exception {
        click(from, id);
        Intent next = nextStarted();
        // If nextStarted finds nothing, the intent is taken from the queue of activities started
        // for a result.
        return start(next != null ? next : shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished editor's result back to the screen that opened it, as the system does. */
    private void returnTo(Activity detail, Activity editor) {
        assertTrue(editor.isFinishing());
        // The editor's launch intent, result code and result intent are handed to detail, so its
        // onActivityResult runs as if the system had returned.
        shadowOf(detail).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle(100);
    }

    /** Taps the area row, turns the picker's columns as a finger would, and confirms. */
    private void pickRegion(Activity editor, int... positions) {
        click(editor, R.id.areaLayout);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The custom view's first child holds the row of NumberPickers the picker dialog builds,
        // one per column.
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < positions.length; i++) {
            // setValueInternal with true notifies the column's change listener, as a swipe would.
            // The picker dialog then refills the later columns, which is why the columns are set
            // left to right.
            ReflectionHelpers.callInstanceMethod(columns.getChildAt(i), "setValueInternal",
                    ClassParameter.from(int.class, positions[i]), ClassParameter.from(boolean.class, true));
        }
        // Confirming reports the three indexes to the editor.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private JsonObject shop() {
        return backend.records("shops").get(0).getAsJsonObject();
    }

    /** A field of the change_content the last shop.editInfo carried. */
    private String sent(String field) {
        // change_content is itself a JSON string inside the request's fields; parsing it gives the
        // edited fields by name.
        return new JsonParser().parse(backend.lastRequest("shop.editInfo").get("change_content")).getAsJsonObject().get(field).getAsString();
    }

    private void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the image picker the screen opened with a small JPEG file; returns its bytes. */
    private byte[] pickImage(Activity activity) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The tap must have opened the picker through ACTION_GET_CONTENT, or the assertion fails
        // before the answer is sent.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 120×120 bitmap compressed at quality 90 gives a small, real JPEG; the same bytes
        // go to the file and are returned for comparison.
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File file = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(file.toPath(), jpeg.toByteArray());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return jpeg.toByteArray();
    }

    /** Waits for shop.editInfo to carry the field, checks the shop record took it; returns the image address. */
    private String uploaded(String field) {
        // String.valueOf turns a missing request into "null", so the loop waits until an editInfo
        // request's text contains the field, for at most 75 rounds.
        for (int i = 0; i < 75 && !String.valueOf(backend.lastRequest("shop.editInfo")).contains(field); i++) {
            idle(200);
        }
        // The extra idle lets the response be handled before the stored record is compared.
        idle(300);
        assertEquals(sent(field), shop().get(field).getAsString());
        return sent(field);
    }

    /** The file the Qiniu replacement stored under the image address's key. */
    private byte[] stored(String url) throws Exception {
        // Only addresses under IMAGE_BASE_URL are accepted; the rest of the address is the file
        // name under target/qiniu-store.
        assertTrue(url, url.startsWith(BaseUrl.IMAGE_BASE_URL));
        return Files.readAllBytes(new File("target/qiniu-store", url.substring(BaseUrl.IMAGE_BASE_URL.length())).toPath());
    }

    private void waitFor(String toast) {
        // Polls the latest toast for up to 75 rounds of idle(200), then asserts, so a toast that
        // never shows fails with the actual text.
        for (int i = 0; i < 75 && !toast.equals(latestToast()); i++) {
            idle(200);
        }
        assertEquals(toast, latestToast());
    }

    /** The tappable page of the collection code screen for the pay type. */
    private View codePage(Activity codes, String payType) {
        for (Fragment page : ((FragmentActivity) codes).getSupportFragmentManager().getFragments()) {
            // Pages are told apart by the pay type in their param1 argument; the first match wins.
            if (payType.equals(page.getArguments().getString("param1"))) {
                return page.getView().findViewById(R.id.container);
            }
        }
        throw new AssertionError("no page " + payType);
    }

    /** The address Glide was last asked to show in the page's QR image (its request is the view's tag). */
    private String shownUrl(View page) {
        // Glide keeps its request as the ImageView's tag, and that request's model field is the
        // address it was asked to load. The cast to Object makes String.valueOf take its Object
        // overload.
        return String.valueOf((Object) ReflectionHelpers.getField(((ImageView) page.findViewById(R.id.qrcode)).getTag(), "model"));
    }

    private String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.wvDetail)).getLastLoadedUrl();
    }

    /** Calls a method of the page's BRIDGE object, as the page's script would. */
    private void bridge(Activity web, String method) throws Exception {
        Object bridge = shadowOf((WebView) web.findViewById(R.id.wvDetail)).getJavascriptInterface("BRIDGE");
        // Only public methods without parameters can be called this way.
        bridge.getClass().getMethod(method).invoke(bridge);
        idle(200);
    }

    private void assertTokenHandedOver(Activity web) throws Exception {
        bridge(web, "getAndroidToken");
        String call = loaded(web);
        assertTrue(call, call.startsWith("javascript:setAndroidToken('") && call.endsWith("')"));
        // 28 is the length of javascript:setAndroidToken(' and the last two characters are ') so
        // the substring is the JSON handed to the page.
        JsonObject h5 = new JsonParser().parse(call.substring(28, call.length() - 2)).getAsJsonObject();
        // The JSON must carry the demo token, shop id 1 and the signed-in user's name.
        assertEquals(BackendServer.DEMO_TOKEN + " 1 张店长", h5.get("token").getAsString() + " " + h5.get("shopId").getAsInt()
                + " " + h5.get("username").getAsString());
    }

    private Activity openModule(Activity main, String title) throws Exception {
        GridView grid = main.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((ShopIndexBean.MainMenuBean) grid.getAdapter().getItem(i)).getTitle())) {
                // No item view is passed; the position and the id are both the tile's index.
                grid.performItemClick(null, i, i);
                idle(100);
                // The tile's intent is started directly, so the module's own screen is returned.
                return start(nextStarted());
            }
        }
        throw new AssertionError("no module " + title);
    }
}
