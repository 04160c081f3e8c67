package com.valmemex.shopperassistant.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新包下载完成（DownloadManager.ACTION_DOWNLOAD_COMPLETE）后安装；需在 manifest 中注册
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == -1 || downloadId != UpdaterUtils.getSavedDownloadId(context)) {
            return;
        }
        DownloadHelper helper = DownloadHelper.getInstance();
        if (helper.getDownloadStatus(context, downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
            Uri uri = helper.getDownloadUri(context, downloadId);
            if (uri != null) {
                UpdaterUtils.installApk(context, uri);
            }
        }
    }
}
