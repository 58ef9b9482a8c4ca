package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.interview_jams.leader_less.BaseActivity;

import java.util.function.Consumer;

/** The denied-permission dialog of a room: "exit" (negative) leaves, "ask again" (positive) asks again. */
public class PermissionDeniedListener implements AlertDialog.Listener {
    private final BaseActivity activity;
    private final Consumer<Boolean> onGranted;

    public PermissionDeniedListener(BaseActivity activity, Consumer<Boolean> onGranted) {
        this.activity = activity;
        this.onGranted = onGranted;
    }

    @Override
    public void onPositiveClick() {
        activity.requestPermissions(onGranted);
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}
