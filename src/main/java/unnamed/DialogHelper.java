package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;

/** The dialogs a purchase ends with. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Says the purchase went through; its button runs {@code onConfirm}. */
    public static void show(DialogManager dialogManager, Runnable onConfirm) {
        new AlertDialog.Builder(dialogManager.getActivity())
                .setDialogManager(dialogManager)
                .setMessage("购买成功")
                .setPositiveButton("确定")
                .setCancelable(false)
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        onConfirm.run();
                    }
                })
                .build().show();
    }

    /** Tells a guest that this needs an account; its button opens the login. */
    public static void showRestrictedDialog(FbActivity activity) {
        new AlertDialog.Builder(activity)
                .setDialogManager(activity.getDialogManager())
                .setMessage("登录后才能使用此功能")
                .setPositiveButton("登录")
                .setNegativeButton("取消")
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        LoginHelper.toLogin(activity, false);
                    }
                })
                .build().show();
    }
}
