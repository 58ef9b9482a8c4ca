package unnamed;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

/** The groups the user is in, from the IM's own group cache. */
public class GroupInfoManager {
    private static final GroupInfoManager INSTANCE = new GroupInfoManager();

    public static GroupInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isInGroup(String groupId) {
        return TIMGroupManager.getInstance().queryGroupInfo(groupId) != null;
    }

    /** Null for a group the user is not in. */
    public GroupProfile getGroupProfile(String groupId) {
        TIMGroupDetailInfo detail = TIMGroupManager.getInstance().queryGroupInfo(groupId);
        return detail == null ? null : new GroupProfile(detail);
    }

    /** The group's name; its id where it has none or the user is not in it. */
    public String getGroupName(String groupId) {
        TIMGroupDetailInfo detail = TIMGroupManager.getInstance().queryGroupInfo(groupId);
        return detail == null || StringUtils.isEmpty(detail.getGroupName()) ? groupId : detail.getGroupName();
    }
}
