package unnamed;

import android.app.Activity;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

/**
 * Dismisses a group: everyone is taken out of it (the owner only). The IM service's answer comes to
 * {@link #onSuccess(Boolean)} or {@link #onFailed(int, String)}, on the main thread.
 */
public class DismissGroupRequest implements TIMCallBack {
    private final String groupId;

    public DismissGroupRequest(String groupId) {
        this.groupId = groupId;
    }

    public void call(Activity activity) {
        TIMGroupManager.getInstance().deleteGroup(groupId, this);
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
