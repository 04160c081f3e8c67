/*
 * Downloads an update APK with OkHttp, shows its progress in a notification and opens the package
 * installer when it finishes. onBind reads the "url" extra, prepares the cache directory and
 * target file, registers a receiver for the "DownloadService" action and builds the notification;
 * no download begins until that broadcast arrives. The receiver works over isDownloading,
 * isDownloaded and canRestart to call startDownload, pauseDownload or installApk, and the enqueued
 * call's callbacks update the same flags and the notification from OkHttp's worker thread.
 * Notification id 1 is reused for every update, and onUnbind cancels the call and removes it.
 */
package com.valmemex.shopperassistant.ui.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.CommonUtils;
import com.valmemex.shopperassistant.utils.DirectoryUtils;
import com.valmemex.shopperassistant.utils.FileUtils;
import com.valmemex.shopperassistant.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadService extends Service {

    /**
     * This one builder is changed by every status method, and each change needs a notify call
     * before it shows.
     */
    private Notification.Builder notificationBuilder;

    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Makes sure the cache subdirectory exists before the APK path inside it is used.
        DirectoryUtils.prepare(FileUtils.getCacheDirectory("/updateApk"));
        File apkDir = FileUtils.getCacheDirectory("/updateApk");

        downloadUrl = intent.getStringExtra("url");
        // The same file name is used on every bind, so a new download overwrites the earlier APK.
        apkFile = new File(apkDir, "test.apk");
        checkSum = intent.getStringExtra("CHECK_SUM");

        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DownloadService");
        // The receiver lives from bind until destroy; onDestroy unregisters it, so onBind must
        // have run before the service is destroyed.
        registerReceiver(downloadReceiver, intentFilter);

        initNotification();
        return null;
    }

    private Intent createInstallIntent(Uri uri) {
        // Returns null when no URI is given.
        Intent install = null;
        if (uri != null) {
            install = new Intent();
            install.setAction(Intent.ACTION_VIEW);
            install.addCategory(Intent.CATEGORY_DEFAULT);
            install.setType("application/vnd.android.package-archive");
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required when starting an activity from a service, and the read grant
            // lets the installer open the FileProvider content URI.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return install;
    }

    private PendingIntent contentIntent;

    private Boolean isDownloading = false;
    private Boolean canRestart = false;
    private Boolean isDownloaded = false;

    private void initNotification() {
        Intent intent = new Intent();
        intent.setAction("DownloadService");
        // The content intent broadcasts the service's own action with no extras, so tapping the
        // notification reaches the receiver's pause/resume branch; FLAG_UPDATE_CURRENT reuses
        // request code 0.
        contentIntent = PendingIntent.getBroadcast(this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentIntent(contentIntent);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void updateProgress(int progress) {
        // Progress is given as 0 to 100 against a fixed maximum of 100, not in bytes.
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(1, notificationBuilder.getNotification());
    }

    private void installApk(File file) {
        if (file != null) {
            // The content URI comes from a FileProvider whose authority is the package name plus
            // ".fileprovider".
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent install = createInstallIntent(uri);
            startActivity(install);
        }
    }

    private void startDownload() {
        // The network interceptor swaps in a ProgressResponseBody, so reading the stream in
        // onResponse reports progress; the connection may take up to 600 seconds before it fails.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(600, TimeUnit.SECONDS).addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(),
                        new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {
                                // An unknown length (-1) skips updates, and long arithmetic keeps
                                // 100 * bytesRead from overflowing before the cast; for example,
                                // 5,000,000 of 20,000,000 bytes gives 25.
                                if (contentLength > 0) {
                                    updateProgress((int) (100 * bytesRead / contentLength));
                                }
                            }
                        })).build();
            }
        }).build();

        downloadCall = httpClient.newCall(new Request.Builder().url(downloadUrl).get().build());
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call sets the error title and clears all three state flags.
                showDownloadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A non-2xx status closes the body and reports an error without touching the
                    // file.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        showDownloadError();
                        return;
                    }
                    is = response.body().byteStream();

                    // append=false truncates any earlier partial file, so a resumed download
                    // starts again from byte zero.
                    fos = new FileOutputStream(apkFile, false);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    // When pauseDownload has cancelled the call, the read fails with IOException
                    // but no error title is shown, which leaves the paused title in place.
                    if (!call.isCanceled()) {
                        showDownloadError();
                    }
                    return;
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
                // Reached only after a full write; from here, tapping the notification opens the
                // installer instead of sending the pause/resume broadcast.
                Uri uri = FileProvider.getUriForFile(DownloadService.this, getPackageName() + ".fileprovider", apkFile);
                Intent install = createInstallIntent(uri);
                contentIntent = PendingIntent.getActivity(DownloadService.this,
                        0,
                        install,
                        PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentTitle("点击安装易速派");
                notificationBuilder.setContentIntent(contentIntent);
                notificationManager.notify(1, notificationBuilder.getNotification());

                // The installer is also opened right away, and isDownloaded lets a later
                // START_DOWNLOAD broadcast reopen it without downloading again.
                installApk(apkFile);
                isDownloaded = true;
            }
        });
        // These flags are set as soon as enqueue returns, on the calling thread, while the
        // transfer goes on in the background.
        canRestart = false;
        isDownloading = true;
        isDownloaded = false;
        notificationBuilder.setContentTitle("易速派下载中");
        notificationManager.notify(1, notificationBuilder.getNotification());
    }

    private void pauseDownload() {
        // Cancelling makes the read in progress fail, and onResponse treats that as a pause rather
        // than an error.
        if (downloadCall != null && !downloadCall.isCanceled()) {
            downloadCall.cancel();
        }
        canRestart = false;
        isDownloading = false;
        isDownloaded = false;
        notificationBuilder.setContentTitle("易速派下载暂停");
        notificationManager.notify(1, notificationBuilder.getNotification());
    }

    private void showDownloadError() {
        canRestart = false;
        isDownloading = false;
        isDownloaded = false;
        notificationBuilder.setContentTitle("下载错误，点击继续下载");
        notificationManager.notify(1, notificationBuilder.getNotification());
    }

    /**
     * 广播接收器
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carrying START_DOWNLOAD either install or start; broadcasts without it,
            // such as notification taps, toggle between pause and resume. canRestart, when true,
            // overrides both branches and starts a download.
            if (canRestart) {
                // 继续下载
                startDownload();
            } else if (intent != null && intent.getBooleanExtra("START_DOWNLOAD", false)) {
                // 如果已下载完毕，提示安装，否则弹Toast
                if (isDownloaded) {
                    installApk(apkFile);
                } else if (!isDownloading){
                    // Only an idle service starts a new call, so repeated START_DOWNLOAD
                    // broadcasts during a download just show the toast.
                    startDownload();
                    CommonUtils.showToast("下载更新中");
                } else {
                    CommonUtils.showToast("下载更新中");
                }
            } else {
                // 点击通知栏暂停下载
                if (isDownloading) {
                    CommonUtils.showToast("易速派下载暂停，点击继续下载");
                    pauseDownload();
                } else {
                    CommonUtils.showToast("易速派下载中");
                    startDownload();
                }
            }
        }
    }

    // 广播接收者
    private DownloadReceiver downloadReceiver;
    // 文件保存路径
    private File apkFile;
    // 下载连接
    private String downloadUrl;

    private Call downloadCall;

    private String checkSum;

    @Override
    public void onDestroy() {
        // Paired with the registration in onBind; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(downloadReceiver);
        LogUtils.logObject("DownloadService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops any running transfer and removes the notification, so the download ends
        // with the binding.
        if (downloadCall != null && !downloadCall.isCanceled()) {
            downloadCall.cancel();
        }
        notificationManager.cancel(1);
        return super.onUnbind(intent);
    }

    interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Wraps a response body so that each read from its source reports the running byte total to
     * the listener; content type and length are passed through unchanged.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and then reused, so all reads go through one forwarding source and its
            // single running total.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // done is true only on the read that returns -1, and contentLength may be -1
                    // when the server sends no length.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }


}
