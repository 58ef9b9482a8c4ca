package unnamed;

import android.content.Context;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;

/** Tells the user about their one-to-one teacher's status (the renewal's hint), with one button. */
public class TeacherStatusDialog {
    private final Context context;
    private final DialogManager dialogManager;
    private final String hint;

    public TeacherStatusDialog(Context context, DialogManager dialogManager, String hint) {
        this.context = context;
        this.dialogManager = dialogManager;
        this.hint = hint;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setDialogManager(dialogManager)
                .setMessage(hint)
                .setPositiveButton("我知道了")
                .create()
                .show();
    }
}
