package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.video.refact.webrtc.scramblemic.ScrambleMicHelper;
import com.vallenix.android.truman.engine.LiveEngine;

/**
 * The buttons of the dialog shown when a screen's permission was refused: the positive one opens
 * the app's system settings, where the permission is granted, and both close the screen.
 */
public class PermissionDialogListener implements AlertDialog.Listener {

    private final Activity activity;
    /** Asks again instead of opening the settings, where the screen can ask again. */
    private Runnable retry;

    public PermissionDialogListener(Activity activity) {
        this.activity = activity;
    }

    /** The scramble-mic helper's dialog: the positive button asks for the mic and camera again. */
    public PermissionDialogListener(ScrambleMicHelper helper, FragmentActivity activity, DialogManager dialogManager,
                                    LiveEngine engine) {
        this(activity);
        retry = () -> helper.requestMicPermission(activity, dialogManager, engine);
    }

    public PermissionDialogListener(Activity activity, PermissionRequester requester) {
        this(activity);
    }

    @Override
    public void onPositiveClick() {
        if (retry != null) {
            retry.run();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("PermissionDialogListener", "no settings screen");
        }
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}
