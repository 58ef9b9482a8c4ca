/*
 * Carries VIP display data: an icon URL, a flag for showing the VIP mark, and a jump URL. No
 * setter or constructor assigns the fields, so they keep their defaults unless filled from
 * serialized data.
 */
package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberInfo extends BaseData implements Serializable {
    /**
     * The icon URL comes from the JSON key "vipIcon".
     */
    @SerializedName("vipIcon")
    private String vipIconUrl;
    private boolean showVip;
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isShowVip() {
        return showVip;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }
}
