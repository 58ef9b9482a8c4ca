package unnamed;

import android.app.Activity;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

/**
 * Renames a group on the IM service (admins and the owner may); the answer comes to
 * {@link #onSuccess(Boolean)} or {@link #onError(int, String)}, on the main thread.
 */
public class GroupNameUpdateTask implements TIMCallBack {
    private final String groupId;
    private final String groupName;

    public GroupNameUpdateTask(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public void execute(Activity activity) {
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        param.setGroupName(groupName);
        TIMGroupManager.getInstance().modifyGroupInfo(param, this);
    }

    protected void onSuccess(Boolean success) {
    }

    @Override
    public void onSuccess() {
        onSuccess(Boolean.TRUE);
    }

    @Override
    public void onError(int code, String message) {
    }
}
