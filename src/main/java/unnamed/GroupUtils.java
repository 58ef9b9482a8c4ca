package unnamed;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

/** What the app shows of an IM group. */
public final class GroupUtils {
    private GroupUtils() {
    }

    /** The group's name, else its id. */
    public static String getName(TIMGroupDetailInfo group) {
        return StringUtils.isEmpty(group.getGroupName()) ? group.getGroupId() : group.getGroupName();
    }
}
