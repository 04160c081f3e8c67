/*
 * Wraps the system DownloadManager for fetching an update file. enqueueDownload builds a request
 * from an UpdaterConfig, queues it and stores the returned id through UpdaterUtils. The status and
 * URI lookups query that id later. One DownloadManager is fetched lazily and cached in the shared
 * instance.
 */
package com.valmemex.shopperassistant.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.valmemex.shopperassistant.model.bean.center.UpdaterConfig;

class DownloadHelper {
    private static DownloadHelper instance;
    private DownloadManager downloadManager;

    private DownloadHelper() {

    }

    static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    //download
    long enqueueDownload(UpdaterConfig config) {
        Uri uri = Uri.parse(config.getFileUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置允许下载的网络类型
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        // 是否允许漫游时下载
        request.setAllowedOverRoaming(config.isAllowedOverRoaming());
        // 是否允许媒体扫描
        if (config.isCanMediaScanner())
            request.allowScanningByMediaScanner();
        //status bar
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // download's ui info
        request.setVisibleInDownloadsUi(config.isShowDownloadUI());
        // file path
        request.setDestinationInExternalFilesDir(config.getContext(), Environment.DIRECTORY_DOWNLOADS, config.getFilename());
        // download notification info ;
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());
        long downloadId = getDownloadManager(config.getContext()).enqueue(request);
        // The id is stored through UpdaterUtils so that a later check can query this download
        // instead of queueing a new one.
        UpdaterUtils.saveDownloadId(config.getContext(), downloadId);
        return downloadId;
    }

    @SuppressWarnings("WeakerAccess")
    public DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    public Uri getDownloadUri(Context context, long downloadId) {
        // DownloadManager returns null here when the download has not completed successfully or
        // the id is unknown.
        return getDownloadManager(context).getUriForDownloadedFile(downloadId);
    }

    @SuppressWarnings("ResourceType")
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager manager = getDownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        final Cursor cursor = manager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }
}
