/*
 * Holds a rank board reply: the total user count, the current user's own rank, and a list of Rank
 * entries that each carry only a user id.
 */
package com.vallenix.android.uni.feature.pk.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class PKRankInfo extends BaseData {
    private long userCount;
    private long myRank;
    private List<Rank> data;

    public long getUserCount() {
        return userCount;
    }

    public long getMyRank() {
        return myRank;
    }

    public List<Rank> getData() {
        return data;
    }

    public class Rank extends BaseData {
        private String userID;

        public String getUserID() {
            return userID;
        }
    }
}
