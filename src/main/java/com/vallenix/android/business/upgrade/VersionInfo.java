package com.vallenix.android.business.upgrade;

import com.vallenix.android.common.data.BaseData;

import unnamed.UrlUtils;

/**
 * 表示版本信息.
 * 
 */
public class VersionInfo extends BaseData {
    /**
     * 空信息.
     */
    public static VersionInfo EMPTY = new VersionInfo();
    /** 版本信息 */
    public String currentVersion;
    /** 最新版本下载地址. */
    public String url;

    /** 升级提示信息. */
    public String changeLog;

    public String getChangeLog() {
        return this.changeLog;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Returns url passed through UrlUtils.fixUrl, so it may differ from reading the public url
     * field directly.
     */
    public String getUrl() {
        return UrlUtils.fixUrl(url);
    }

    public void setChangeLog(final String changeLog) {
        this.changeLog = changeLog;
    }

    public void setCurrentVersion(final String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * Stores the value unchanged; UrlUtils.fixUrl is applied only when it is read through getUrl.
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    /** 版本ID. */
    public long versionId;

    /** 最低版本. */
    public String minVersion;

    /** 提醒版本. */
    public String warnVersion;
}
