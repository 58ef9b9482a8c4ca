package com.vallenix.android.dlna;

import java.io.Serializable;

/** What is cast to a TV: the media's address, id, name, kind (1 image, 2 video, 3 audio), length and where it is (ms). */
public class MediaInfo implements Serializable {
    public static final int TYPE_VIDEO = 2;

    private String uri;
    private String mediaId;
    private String mediaName;
    private int mediaType = TYPE_VIDEO;
    private long duration;
    private long progress;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
