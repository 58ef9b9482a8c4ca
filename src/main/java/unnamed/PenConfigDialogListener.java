/*
 * Confirm handler for an alert dialog on the pen configuration screen. On confirm it asks the
 * activity to unbind through its static hook, then finishes the activity.
 */
package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.smartpen.config.PenConfigActivity;

public class PenConfigDialogListener implements AlertDialog.Listener {
    public final PenConfigActivity activity;

    public PenConfigDialogListener(PenConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PenConfigActivity.onUnbindRequested(activity);
        activity.finish();
    }
}
