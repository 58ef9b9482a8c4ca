package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.training_camp.home.pop.CampHomePopup;
import com.vallenix.android.training_camp.home.pop.CampHomePopups;

import java.util.function.Consumer;

/**
 * Shows the camp home's popups the server holds for the user, each with its message (a cheating notice in its own
 * dialog), and reports each one shown.
 */
public final class CampPopupDisplayer {

    private CampPopupDisplayer() {
    }

    public static void show(Activity activity, CampHomePopups popups, Consumer<CampHomePopup> onShown) {
        if (popups == null || popups.getAllPopups() == null || activity.isFinishing()) {
            return;
        }
        for (CampHomePopup popup : popups.getAllPopups()) {
            if (TextUtils.isEmpty(popup.getPopMsg())) {
                continue;
            }
            if (popup.getPopType() == CampHomePopup.TYPE_CHEAT && activity instanceof FbActivity) {
                new CreditCheatWarnDialog((FbActivity) activity, popup.getPopMsg()).show();
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage(popup.getPopMsg())
                        .setPositiveButton("我知道了", null)
                        .show();
            }
            onShown.accept(popup);
        }
    }
}
