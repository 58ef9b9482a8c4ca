// Stand-in for TIMGroupCacheInfo of the older Tencent IM SDK (missing from the served imsdk 5.1.62):
// a cached group's details.
package com.tencent.imsdk.ext.group;

/** A cached group's details. */
public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo groupInfo;

    public TIMGroupCacheInfo(TIMGroupDetailInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public TIMGroupDetailInfo getGroupInfo() {
        return groupInfo;
    }
}
