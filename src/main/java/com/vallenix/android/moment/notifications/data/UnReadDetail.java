/*
 * Holds an unread-count payload: an explore visibility flag, a list of UnReadNum entries and a
 * list of tab ids, exposed through read-only getters with no setters.
 */
package com.vallenix.android.moment.notifications.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class UnReadDetail extends BaseData {
    private boolean exploreShow;
    private List<UnReadNum> unreads;
    private List<Integer> showTabIds;
    public UnReadDetail() {
    }

    public boolean isExploreShow() {
        return exploreShow;
    }

    public List<UnReadNum> getUnreads() {
        return unreads;
    }

    public List<Integer> getShowTabIds() {
        return showTabIds;
    }
}
