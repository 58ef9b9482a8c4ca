package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.zixi.bszx.room.BszxRoomActivity;

/** The recite task's notice: acknowledging it opens the room's recite sheet. */
public class ReciteDialogListener implements AlertDialog.Callback {

    private final BszxRoomActivity activity;

    public ReciteDialogListener(BszxRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.navigateToStudyRoom();
    }
}
