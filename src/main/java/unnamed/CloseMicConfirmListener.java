package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.truman.engine.LiveEngine;

/** The user confirms leaving the mic: the capture closes and the speaking time stops. */
public class CloseMicConfirmListener implements AlertDialog.Listener {
    public final ScrambleMicHelper helper;
    public final LiveEngine engine;

    public CloseMicConfirmListener(ScrambleMicHelper helper, LiveEngine engine) {
        this.helper = helper;
        this.engine = engine;
    }

    @Override
    public void onPositiveClick() {
        engine.closeVideoCapture(true);
        helper.stopTimerIfLive();
    }
}
