package com.vallenix.android.module.vip.rights;

import com.vallenix.android.common.data.BaseData;

/** The membership entry of the profile page. */
public class MemberEntryBanner {
    /** What the entry says to this user (VipKeApis.getMemberEntry), read by Gson. */
    public static class UserMemberEntry extends BaseData {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
