package unnamed;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

/** A group the user is in, as the IM keeps it. */
public class GroupProfile {
    private final TIMGroupDetailInfo detail;

    public GroupProfile(TIMGroupDetailInfo detail) {
        this.detail = detail;
    }

    public TIMGroupDetailInfo getDetail() {
        return detail;
    }
}
