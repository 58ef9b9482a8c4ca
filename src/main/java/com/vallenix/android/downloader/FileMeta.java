package com.vallenix.android.downloader;

import java.io.Serializable;

/** What is known of a file being downloaded: where it comes from, its name, when it was asked for, its checksum. */
public class FileMeta implements Serializable {

    private final String url;
    private final String name;
    private final long requestTime;
    private final String md5;

    public FileMeta(String url, String name, long requestTime, String md5) {
        this.url = url;
        this.name = name;
        this.requestTime = requestTime;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /** The file's MD5 in hex; empty when unknown (then the file is not checked). */
    public String getMd5() {
        return md5;
    }
}
