/*
 * Holds the server's upgrade data and judges it against the installed version name, which is read
 * from the app config singleton; isSupported and hasNewVersion both rely on compareVersions, which
 * scores each dot-separated part by its leading digits.
 */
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

    public String getUrl() {
        // The stored url is returned only after passing through UrlUtils.fixUrl; the setter keeps
        // the raw value.
        return UrlUtils.fixUrl(url);
    }

    public void setChangeLog(final String changeLog) {
        this.changeLog = changeLog;
    }

    public void setCurrentVersion(final String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /** 版本ID. */
    public long versionId;

    /** 最低版本. */
    public String minVersion;

    /** 提醒版本. */
    public String warnVersion;

    /** Whether the installed version is at least minVersion (always, when the server names none). */
    public boolean isSupported() {
        return minVersion == null || compareVersions(installedVersion(), minVersion) >= 0;
    }

    /** Whether currentVersion is newer than the installed version. */
    public boolean hasNewVersion() {
        // A null installed version compares as all zeros, so any currentVersion with a nonzero
        // part counts as newer.
        return currentVersion != null && compareVersions(currentVersion, installedVersion()) > 0;
    }

    private static String installedVersion() {
        return com.vallenix.android.common.FbAppConfig.getInstance().getVersionName();
    }

    /** Compares dotted versions ("6.10.2" > "6.9") number by number; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        // Loops to the longer length, so "6.9" and "6.9.0" compare equal because the missing third
        // part reads as 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? leadingNumber(pa[i]) : 0;
            int nb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (na != nb) {
                // The first differing part decides: "7.0" against "6.12" stops at 7 > 6 and
                // returns 1 without reading later parts.
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        // Stops at the first non-digit, so "10-beta" reads as 10, and "rc1" or an empty part reads
        // as 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
