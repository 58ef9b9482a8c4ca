package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.interview_jams.interview.BaseActivity;

import java.util.function.Consumer;

/** The mock-interview room's permission-denied dialog: "exit" leaves the room, "request" asks again. */
public class DialogCallback implements AlertDialog.Listener {
    private final BaseActivity activity;
    private final Consumer<Boolean> nextStep;

    public DialogCallback(BaseActivity activity, Consumer<Boolean> nextStep) {
        this.activity = activity;
        this.nextStep = nextStep;
    }

    @Override
    public void onPositiveClick() {
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        activity.requestPermissions(nextStep);
    }
}
