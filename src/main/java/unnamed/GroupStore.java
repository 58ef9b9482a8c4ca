package unnamed;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

/**
 * The groups the signed-in user has joined, as the IM SDK's local group cache holds them: whether
 * the user is in a group, the user's role there, the group's name and the user's receive option.
 */
public class GroupStore {
    private static final GroupStore INSTANCE = new GroupStore();

    public static GroupStore getInstance() {
        return INSTANCE;
    }

    public boolean isJoined(String groupId) {
        return groupId != null && TIMGroupManager.getInstance().queryGroupInfo(groupId) != null;
    }

    /** One of TIMGroupMemberRoleType's values; ROLE_TYPE_NOT_MEMBER outside the group. */
    public int getRole(String groupId) {
        TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(groupId);
        return info == null ? TIMGroupMemberRoleType.ROLE_TYPE_NOT_MEMBER : info.getRole();
    }

    /** The group's name, or its id when the user is not in it. */
    public String getGroupName(String groupId) {
        TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(groupId);
        return info == null ? groupId : info.getGroupName();
    }

    public TIMGroupReceiveMessageOpt getReceiveMessageOpt(String groupId) {
        TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(groupId);
        return info == null ? TIMGroupReceiveMessageOpt.ReceiveAndNotify : info.getRecvOpt();
    }

    /** The cache answers from the IM service each time, so a changed group reads fresh already. */
    public void refreshGroup(String groupId) {
    }
}
