package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** Fits a dialog's window to the screen. */
public class DialogWindowUtils {

    /** The dialog spans the screen's width at its bottom; {@code dim}: whether what is behind darkens. */
    public static void adjust(Activity activity, Dialog dialog, boolean dim) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (!dim) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
