package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;

/** The dialogs that stop a guest at a member feature: sign in first. */
public final class MemberDialogs {

    private MemberDialogs() {
    }

    public static void show(FbActivity activity) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .dialogManager(activity.getDialogManager())
                .message("登录后才能使用此功能")
                .positiveButton("去登录")
                .negativeButton("取消")
                .listener(new AlertDialog.DialogListener() {
                    @Override
                    public void onPositiveClick() {
                        LoginHelper.toLogin(activity);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                })
                .build()
                .show();
    }
}
