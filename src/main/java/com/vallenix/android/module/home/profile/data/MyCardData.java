package com.vallenix.android.module.home.profile.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.ke.data.PeriodEpisodesWrapper;
import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;

/** The profile page's card: today's lectures, the membership entry and the assistant's status. */
public class MyCardData extends BaseData {
    private final PeriodEpisodesWrapper periodEpisodesWrapper;
    private final MemberEntryBanner.UserMemberEntry userMemberEntry;
    private final UserAssistStatus userAssistStatus;

    public MyCardData(PeriodEpisodesWrapper periodEpisodesWrapper, MemberEntryBanner.UserMemberEntry userMemberEntry,
                      UserAssistStatus userAssistStatus) {
        this.periodEpisodesWrapper = periodEpisodesWrapper;
        this.userMemberEntry = userMemberEntry;
        this.userAssistStatus = userAssistStatus;
    }

    public PeriodEpisodesWrapper getPeriodEpisodesWrapper() {
        return periodEpisodesWrapper;
    }

    public MemberEntryBanner.UserMemberEntry getUserMemberEntry() {
        return userMemberEntry;
    }

    public UserAssistStatus getUserAssistStatus() {
        return userAssistStatus;
    }
}
