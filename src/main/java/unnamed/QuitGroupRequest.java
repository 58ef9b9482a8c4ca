package unnamed;

import android.app.Activity;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

/**
 * Takes a user out of a group: the signed-in user quits it (the owner cannot). The IM service's answer comes to
 * {@link #onSuccess(Boolean)} or {@link #onFailed(int, String)}, on the main thread.
 */
public class QuitGroupRequest implements TIMCallBack {
    private final String groupId;

    public QuitGroupRequest(String groupId, String userId) {
        this.groupId = groupId;
    }

    public void call(Activity activity) {
        TIMGroupManager.getInstance().quitGroup(groupId, this);
    }

    public void onSuccess(Boolean success) {
    }

    public void onFailed(int code, String message) {
    }

    @Override
    public void onSuccess() {
        onSuccess(Boolean.TRUE);
    }

    @Override
    public void onError(int code, String message) {
        onFailed(code, message);
    }
}
