package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.truman.engine.LiveEngine;

import io.reactivex.functions.Consumer;

/** Hands the result of the mic and camera permission request back to the scramble-mic helper. */
public class PermissionResultCallback implements Consumer<Boolean> {
    public final ScrambleMicHelper helper;
    public final FragmentActivity activity;
    public final DialogManager dialogManager;
    public final LiveEngine engine;

    public PermissionResultCallback(ScrambleMicHelper helper, FragmentActivity activity, DialogManager dialogManager,
                                    LiveEngine engine) {
        this.helper = helper;
        this.activity = activity;
        this.dialogManager = dialogManager;
        this.engine = engine;
    }

    @Override
    public void accept(Boolean allGranted) {
        helper.handlePermissionResult(activity, dialogManager, engine, allGranted);
    }
}
