package com.vallenix.android.module.vip.data;

import com.vallenix.android.common.data.BaseData;

/** A benefit of a membership: its name, what it gives, and the page it opens (may be empty). */
public class MemberBenefit extends BaseData {
    private String title;
    private String desc;
    private String icon;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
