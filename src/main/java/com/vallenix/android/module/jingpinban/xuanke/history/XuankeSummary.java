package com.vallenix.android.module.jingpinban.xuanke.history;

import com.vallenix.android.common.data.BaseData;

/**
 * One course selection ("xuanke") task of a prime lecture as the history lists it: its id (the
 * task id the selection screen opens with), its title and the window in which themes can be chosen.
 * {@link com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail} adds the groups to this.
 */
public class XuankeSummary extends BaseData {

    public long id;
    public String title;
    public long startTime;
    public long endTime;
    public boolean userSubmitted;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isUserSubmitted() {
        return userSubmitted;
    }

    /** Open while not submitted and before the end time. */
    public boolean isOpen(long now) {
        return !userSubmitted && now < endTime;
    }
}
