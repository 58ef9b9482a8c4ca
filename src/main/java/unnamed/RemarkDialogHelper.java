package unnamed;

import android.app.Activity;
import android.graphics.Color;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;

/**
 * The enroll confirm dialog when remarks are on: the positive button enrolls plainly (free while free
 * enrollments are left), the negative one enrolls with a teacher's remark, naming the remarks left.
 */
public final class RemarkDialogHelper {
    private RemarkDialogHelper() {
    }

    public static void show(Activity activity, DialogManager dialogManager, String content, boolean isFree,
                            int remarkCount, AlertDialog.Listener listener) {
        new AlertDialog.Builder(activity)
                .title("选择报名方式")
                .message(content)
                .positiveText(isFree ? "免费报名" : "直接报名")
                .negativeText(String.format("点评报名（剩余%s次）", remarkCount))
                .positiveTextColor(Color.parseColor("#FF8700"))
                .negativeTextColor(Color.parseColor("#FF8700"))
                .dialogManager(dialogManager)
                .listener(listener)
                .build()
                .show();
    }
}
