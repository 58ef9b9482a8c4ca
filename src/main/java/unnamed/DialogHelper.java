package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;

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
}
