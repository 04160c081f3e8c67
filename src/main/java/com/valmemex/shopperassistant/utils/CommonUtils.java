/*
 * Static helpers built on the application context: checks of mobile, landline and email text
 * against precompiled patterns, dp and sp to pixel conversion, version and network queries, and
 * hiding the keyboard on a touch outside the focused field. It also builds an HTTPS Qiniu
 * UploadManager and opens Matisse image pickers. The class holds no state apart from the patterns.
 */
package com.valmemex.shopperassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.valmemex.shopperassistant.base.AppApplication;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class CommonUtils {

    /**
     * Eleven digits, starting with 1 and then 3–9: 13812345678 matches, 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A leading 0, a 2–3 digit area code, an optional hyphen and 7–8 digits: "010-12345678"
     * matches.
     */
    private static final Pattern TELEPHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static Context getAppContext() {
        return AppApplication.getInstance();
    }

    public static void showToast(String message) {
        ToastUtil.show(message);
    }

    public static boolean isMobileNumber(String text) {
        // The text is trimmed before matching; null gives false.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * 带区号的固定电话
     */
    public static boolean isTelephone(String text) {
        return text != null && TELEPHONE.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        // Only mobile numbers count; landlines accepted by isTelephone give false here.
        return isMobileNumber(text);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static int parseIntSafely(String text) {
        try {
            // " 12 " gives 12; null, non-numeric and out-of-int-range text all end in the catch
            // and give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.625 is 26.25, which becomes 26.75 and then 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getAppContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getAppContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static float getDimension2(int dimenRes) {
        return getAppContext().getResources().getDimension(dimenRes);
    }

    public static int getScreenWidth() {
        return getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 and "" stand for package info that could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 点击当前输入框以外的地方时收起软键盘
     */
    public static void hideKeyboardOnTouchOutside(Activity activity, MotionEvent event) {
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            Rect rect = new Rect();
            focused.getGlobalVisibleRect(rect);
            // The touch's raw coordinates are tested against the focused field's visible
            // rectangle; a touch inside it leaves the keyboard open.
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                // Focus is also cleared so the field does not keep its cursor once the keyboard is
                // gone.
                focused.clearFocus();
            }
        }
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        // Only ACTION_DOWN triggers the check, so one gesture runs it once, not for every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboardOnTouchOutside(activity, event);
        }
    }

    public static void clearFullScreenFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 直辖市
     */
    public static boolean isDirectCityName(String name) {
        if (name == null) {
            return false;
        }
        // This is a prefix test, so "北京市" also returns true.
        return name.startsWith("北京") || name.startsWith("上海") || name.startsWith("天津") || name.startsWith("重庆");
    }

    public static boolean containsText(String query, String text) {
        // An empty or null query gives false, where String.contains("") would give true.
        return !TextUtils.isEmpty(query) && text != null && text.contains(query);
    }

    public static UploadManager createUploadManager() {
        Configuration config = new Configuration.Builder()
                .useHttps(true)
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        return new UploadManager(config);
    }

    public static void openImageSelector(Activity activity, int maxSelectable, int requestCode) {
        // Only images can be picked, up to maxSelectable; the choice comes back to the activity
        // under requestCode.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(maxSelectable)
                .forResult(requestCode);
    }

    public static void openImageSelectorForFragment(Fragment fragment, int maxSelectable, int requestCode) {
        // Same picker, but the result is delivered to the fragment.
        Matisse.from(fragment)
                .choose(MimeType.ofImage())
                .maxSelectable(maxSelectable)
                .forResult(requestCode);
    }
}
