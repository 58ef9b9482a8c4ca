package com.vallenix.android.ke.data;

import com.vallenix.android.business.ke.data.Episode;

/**
 * An episode with the content it belongs to (a lecture is content type 0) and the course of that
 * content: a row of the watch history (KeApis.listHistoryEpisodes) and of today's episodes; read by
 * Gson.
 */
public class ContentEpisode {
    private int courseId;
    private long contentId;
    private int contentType;
    private String contentTitle;
    private Episode episode;

    public int getCourseId() {
        return courseId;
    }

    public long getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Episode getEpisode() {
        return episode;
    }
}
