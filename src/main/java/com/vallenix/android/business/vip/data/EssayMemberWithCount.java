package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;

/** The essay membership of the user together with the corrections left to them. */
public class EssayMemberWithCount extends BaseData {

    public boolean isMember;
    public UniUser uniUser;

    public EssayMemberWithCount(boolean isMember, UniUser uniUser) {
        this.isMember = isMember;
        this.uniUser = uniUser;
    }
}
