package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/** Window set-up of the app's bottom sheets. */
public class DialogUtils {
    /** Puts the dialog at the bottom of the screen, as wide as the screen when {@code fullWidth}. */
    public static void setupWindow(Activity activity, Dialog dialog, boolean fullWidth) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        if (fullWidth) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
