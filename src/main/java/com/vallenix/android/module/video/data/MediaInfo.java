package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.truman.common.data.ReplayPageToPoint;

import java.util.List;

/** The media of a room as the engine reports it (engine event onMediaInfo). */
public class MediaInfo extends BaseData {
    /** Length in milliseconds. */
    private int duration;
    private int currentPageIndex;
    private int totalPageNumber;
    private int userCount;
    /** Where the slides turn, in playback order. */
    private List<ReplayPageToPoint> pageToPoints;

    public int getDuration() {
        return duration;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public int getUserCount() {
        return userCount;
    }

    public List<ReplayPageToPoint> getPageToPoints() {
        return pageToPoints;
    }
}
