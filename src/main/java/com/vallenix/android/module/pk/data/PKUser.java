/*
 * Describes one user in PK lists and rankings, with Gson filling each public field from the
 * matching JSON key.
 */
package com.vallenix.android.module.pk.data;

import com.vallenix.android.business.vip.data.MemberIconInfo;
import com.vallenix.android.common.data.BaseData;

public class PKUser extends BaseData {

    public String headUrl;
    public MemberIconInfo memberInfo;
    public String nickName;
    public int rank;
    public int userId;
    public int winCount;

    public String getHeadUrl() {
        return headUrl;
    }
    public MemberIconInfo getMemberInfo() {
        return memberInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }
    public int getUserId() {
        return userId;
    }

    public int getWinCount() {
        return winCount;
    }

    /**
     * oldRank, score and status have no getters, so code reads them as public fields; like the
     * others, they default to 0 when the reply omits them.
     */
    public int oldRank;
    public int score;
    public int status;

}
