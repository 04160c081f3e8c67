/*
 * Drives the avatar change on UserInfoActivity end to end under Robolectric. It answers the
 * image-picker request with a generated JPEG and acts as the crop app by writing bytes to the
 * output Uri the activity supplies. It then waits until the backend has recorded the personal-data
 * edit. Last, it checks that the saved value is an address under the image host that returns
 * exactly the written bytes, and that the signed-in user's avatar ends up equal to it.
 */
package com.valmemex.shopperassistant.ui.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.valmemex.shopperassistant.JobTest;
import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppApplication;
import com.valmemex.shopperassistant.model.api.http.url.BaseUrl;
import com.valmemex.shopperassistant.ui.center.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image uploads through the Qiniu SDK to the cloud's replacement (AppHost starts it). */
public class UploadTest extends JobTest {

    /** Avatar change: pick, crop, upload; the stand-in gets seller_logo = image host + the key the replacement answered. */
    @Test
    public void avatarChangeUploadsAndSavesImageAddress() throws Exception {
        signIn();
        // Permissions are granted before the activity starts, so the avatar click goes straight to
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity activity = start(UserInfoActivity.class);
        click(activity, R.id.avatarLayout);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A 300x300 solid blue bitmap at JPEG quality 90 gives real image bytes that the activity
        // can decode and pass on to cropping.
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg.toByteArray());
        // The picker's answer carries a file Uri to the cached JPEG.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop app gets content Uris (file Uris throw on Android 7+) and writes the cropped image to the output one.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        assertEquals("content", crop.intent.getData().getScheme());
        assertEquals("content", output.getScheme());
        // The "cropped" bytes are the picked JPEG unchanged, so the final byte comparison knows
        // exactly what the upload must carry.
        byte[] cropped = jpeg.toByteArray();
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(cropped);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // Upload and save run asynchronously, so this polls up to 75 rounds of idle(200), about 15
        // seconds in all, and stops as soon as the edit request appears.
        for (int i = 0; i < 75 && backend.lastRequest("account.editPersonal.data") == null; i++) {
            idle(200);
        }
        Map<String, String> saved = backend.lastRequest("account.editPersonal.data");
        assertNotNull("the avatar address never reached the backend", saved);
        assertEquals("seller_logo", saved.get("field"));
        String url = saved.get("value");
        assertTrue(url, url.startsWith(BaseUrl.IMAGE_BASE_URL));
        // The address (the replacement's key on the image host) serves the uploaded bytes.
        try (InputStream shown = new URL(url).openStream()) {
            assertArrayEquals(cropped, Okio.buffer(Okio.source(shown)).readByteArray());
        }
        // The login bean is checked after a further idle, because the avatar update follows the
        // save response.
        idle(500);
        assertEquals(url, AppApplication.getLoginBean().getAvatar());
    }
}
