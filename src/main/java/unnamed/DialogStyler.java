package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** Lays a sheet dialog over the screen: full width, no frame of its own, at the bottom or filling the screen. */
public final class DialogStyler {

    private DialogStyler() {
    }

    public static void apply(Activity activity, Dialog dialog, boolean fullScreen) {
        Window window = dialog.getWindow();
        if (activity == null || window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
