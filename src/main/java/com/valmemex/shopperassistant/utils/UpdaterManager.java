/*
 * Drives an app update download through the shared DownloadHelper. checkAndUpdate first makes sure
 * the system download service is available. It then uses a saved download id to decide whether to
 * start, wait, install or restart. A new download is queued only when none is saved, the id is
 * unknown, the download failed or the file is missing or invalid, so repeated checks while one is
 * pending or running queue nothing.
 */
package com.valmemex.shopperassistant.utils;

import android.app.DownloadManager;
import android.net.Uri;
import android.widget.Toast;

import com.valmemex.shopperassistant.model.bean.center.UpdaterConfig;

public class UpdaterManager {

    private static UpdaterManager instance;

    private UpdaterManager() {

    }

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized UpdaterManager getInstance() {
        if (instance == null) {
            instance = new UpdaterManager();
        }
        return instance;
    }

    private void startDownload(UpdaterConfig config) {
        DownloadHelper.getInstance().enqueueDownload(config);
    }

    public UpdaterManager setForceUpdate(boolean isForceUpdate) {
        //设置是否强制更新
        return this;
    }

    public void checkAndUpdate(UpdaterConfig config) {
        // When the download service is unavailable, the user gets a toast and is sent to its
        // settings; nothing is queued.
        if (!UpdaterUtils.isDownloadManagerAvailable(config.getContext())) {
            Toast.makeText(config.getContext(), "下载服务不可用,请您启用", Toast.LENGTH_SHORT).show();
            UpdaterUtils.openDownloadManagerSettings(config.getContext());
        } else {
            long id = UpdaterUtils.getSavedDownloadId(config.getContext());
            // A saved id of -1 means no download was recorded, so one is started.
            if (id != -1) {
                DownloadHelper helper = DownloadHelper.getInstance();
                int status = helper.getDownloadStatus(config.getContext(), id);
                switch (status) {
                    // -1 from getDownloadStatus means the id matches no download, so a new one is
                    // queued.
                    case -1:
                        startDownload(config);
                        break;
                    // Pending and running downloads are left alone; a paused download also falls
                    // through without action, since the switch has no default.
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    // A finished file is installed only if its path passes isValidApk. An invalid
                    // file is removed from DownloadManager and downloaded again, and a null Uri
                    // also leads to a new download.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Uri uri = helper.getDownloadUri(config.getContext(), id);
                        if (uri != null) {
                            String path = uri.getPath();
                            if (UpdaterUtils.isValidApk(config.getContext(), path)) {
                                UpdaterUtils.installApk(config.getContext(), uri);
                                return;
                            } else {
                                helper.getDownloadManager(config.getContext()).remove(id);
                            }
                        }
                        startDownload(config);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        startDownload(config);
                        break;
                }
            } else {
                startDownload(config);
            }
        }
    }


}
