package com.vallenix.android.module.vip.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A member type and the question banks (course prefixes) it serves. */
public class MemberInfo extends BaseData {
    private int memberType;
    private List<String> tikuPrefixs;

    public int getMemberType() {
        return memberType;
    }

    public List<String> getTikuPrefixs() {
        return tikuPrefixs;
    }
}
