package com.vallenix.android.module.home.profile.data;

import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The profile page's header: nickname, avatar and the membership badges. */
public class ProfileMeHeaderData extends BaseData {
    public final String nickname;
    public final String avatarUrl;
    /** The avatar's review status (PicUrls). */
    public final int avatarStatus;
    public final List<MemberInfo> memberInfos;

    public ProfileMeHeaderData(String nickname, String avatarUrl, int avatarStatus, List<MemberInfo> memberInfos) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.avatarStatus = avatarStatus;
        this.memberInfos = memberInfos;
    }
}
