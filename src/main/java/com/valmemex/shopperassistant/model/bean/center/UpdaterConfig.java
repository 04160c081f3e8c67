/*
 * Download options for DownloadManager, filled only through Builder. The builder creates one
 * config, its chained setters write into it, and build returns it. Roaming, download UI and
 * network types have no setters, so they keep their field defaults.
 */
package com.valmemex.shopperassistant.model.bean.center;

import android.app.DownloadManager;
import android.content.Context;

/**
 * 系统 DownloadManager 下载更新包的参数
 */
public class UpdaterConfig {
    private Context context;
    private String title;
    private String description;
    private String fileUrl;
    private String filename;
    private boolean canMediaScanner;
    /**
     * Roaming is off and the system download UI is shown by default.
     */
    private boolean allowedOverRoaming = false;
    private boolean showDownloadUI = true;
    /**
     * Bitwise OR of the two flags allows both mobile data and Wi-Fi.
     */
    private int allowedNetworkTypes = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;

    private UpdaterConfig() {
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isCanMediaScanner() {
        return canMediaScanner;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public boolean isShowDownloadUI() {
        return showDownloadUI;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static class Builder {
        /**
         * build returns this same object on every call, so setter calls made after build also
         * change a config already handed out.
         */
        private final UpdaterConfig config = new UpdaterConfig();

        public Builder(Context context) {
            // Keeps the application context, so the config holds no reference to the Activity that
            // built it.
            config.context = context.getApplicationContext();
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            config.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            config.fileUrl = fileUrl;
            return this;
        }

        public Builder setFilename(String filename) {
            config.filename = filename;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            config.canMediaScanner = canMediaScanner;
            return this;
        }

        public UpdaterConfig build() {
            return config;
        }
    }
}
