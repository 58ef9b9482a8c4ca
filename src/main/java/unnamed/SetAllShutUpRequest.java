package unnamed;

import android.app.Activity;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Mutes everyone in a group for a number of seconds, or lifts the mute with 0: the group's
 * "ShutUpTime" custom value, which the group's screens read. The IM service's answer comes to
 * {@link #onSuccess(Boolean)} or {@link #onFailed(int, String)}, on the main thread.
 */
public class SetAllShutUpRequest implements TIMCallBack {
    private final String groupId;
    private final long duration;

    public SetAllShutUpRequest(String groupId, long duration) {
        this.groupId = groupId;
        this.duration = duration;
    }

    public void call(Activity activity) {
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        param.setSilenceAll(duration > 0);
        param.setCustomInfo(Collections.singletonMap("ShutUpTime",
                String.valueOf(duration).getBytes(StandardCharsets.UTF_8)));
        TIMGroupManager.getInstance().modifyGroupInfo(param, this);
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
