package unnamed;

import com.vallenix.android.module.interview_jams.leader_less.BaseActivity;

import java.util.function.Consumer;

/** Hands a permission request's result to the room, with what to run once granted. */
public class PermissionResultHandler implements io.reactivex.functions.Consumer<Boolean> {
    private final BaseActivity activity;
    private final Consumer<Boolean> onGranted;

    public PermissionResultHandler(BaseActivity activity, Consumer<Boolean> onGranted) {
        this.activity = activity;
        this.onGranted = onGranted;
    }

    @Override
    public void accept(Boolean granted) {
        activity.handlePermissionResult(onGranted, Boolean.TRUE.equals(granted));
    }
}
