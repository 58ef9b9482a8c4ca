/*
 * Getter-only data holder, extending BaseData, for a member type: an icon string, a display name,
 * a numeric type, a category code and a list of prefix strings. No setter or constructor shown
 * here fills the fields.
 */
package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class CourseMemberTypeMapInfo extends BaseData {
    public static final int MEMBER_CAT_NORMAL = 1;
    public static final int MEMBER_CAT_SYSTEM = 2;

    private String icon;
    private String memberName;
    private int memberType;
    /**
     * The category code; the two constants above name the values 1 and 2.
     */
    private int memberCat;
    private List<String> tikuPrefixs;

    public String getIcon() {
        return icon;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getMemberCat() {
        return memberCat;
    }

    public List<String> getTikuPrefixs() {
        return tikuPrefixs;
    }
}
