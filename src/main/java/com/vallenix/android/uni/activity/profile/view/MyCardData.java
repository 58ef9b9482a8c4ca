/*
 * Carries a period-episodes wrapper and a user member entry together as one BaseData item for a
 * profile card. Both values are set once in the constructor and only read back. Neither argument
 * is checked, so either getter returns null if null was passed.
 */
package com.vallenix.android.uni.activity.profile.view;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.ke.data.PeriodEpisodesWrapper;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;

public class MyCardData extends BaseData {
    private final PeriodEpisodesWrapper periodEpisodesWrapper;
    private final MemberEntryBanner.UserMemberEntry userMemberEntry;

    public MyCardData(PeriodEpisodesWrapper periodEpisodesWrapper, MemberEntryBanner.UserMemberEntry userMemberEntry){
        this.periodEpisodesWrapper = periodEpisodesWrapper;
        this.userMemberEntry = userMemberEntry;
    }

    public PeriodEpisodesWrapper getPeriodEpisodesWrapper() {
        return periodEpisodesWrapper;
    }

    public MemberEntryBanner.UserMemberEntry getUserMemberEntry() {
        return userMemberEntry;
    }
}
