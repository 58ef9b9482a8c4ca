/*
 * Describes a user as shown next to content: name, portrait, id, role, auth types, extended info
 * and membership. isShowVip treats a missing membership as false, so callers need no null check on
 * it.
 */
package com.vallenix.android.moment.data;

import com.vallenix.android.business.vip.data.MemberInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.ExtendInfo;
import com.vallenix.android.moment.auth.AuthType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo extends BaseData implements Serializable {
    public static final int USER_ROLE_COMMON = 1;
    public static final int USER_ROLE_OFFICIAL = 2;
    public static final int USER_ROLE_TEACHER = 3;
    public static final int USER_ROLE_CORE = 4;

    private String displayName;
    private String portraitUrl;
    /**
     * Post.getUserRelation copies this id into the relation's target id.
     */
    private long userId;
    private int userRole;
    /**
     * Filled from the JSON key authTypeRets, not authTypes, through the Gson annotation.
     */
    @SerializedName("authTypeRets") private AuthType[] authTypes;
    private ExtendInfo extendInfo;
    private MemberInfo memberInfo;

    public String getDisplayName() {
        return displayName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserRole() {
        return userRole;
    }

    public AuthType[] getAuthTypes() {
        return authTypes;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    /** Whether the name shows as a VIP's: the membership says so. */
    public boolean isShowVip() {
        return memberInfo != null && memberInfo.isShowVip();
    }
}
