/*
 * Dialog callback bound to a LiveMicPresenter: confirming finishes the activity that
 * LiveMicPresenter.activityOf returns for the presenter, and the secondary button calls the
 * presenter's handleSecondaryAction.
 */
package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.video.refact.webrtc.live.LiveMicPresenter;

public class LiveMicDialogListener implements AlertDialog.Callback {
    public final LiveMicPresenter presenter;

    public LiveMicDialogListener(LiveMicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        LiveMicPresenter.activityOf(presenter).finish();
    }

    @Override
    public void onSecondary() {
        presenter.handleSecondaryAction();
    }
}
