package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeHomeActivity;

/** The confirm dialog of a theme selection: confirming submits the task's choices. */
public class SubmitConfirmListener implements AlertDialog.Listener {

    private final XuankeHomeActivity activity;
    private final XuankeDetail detail;

    public SubmitConfirmListener(XuankeHomeActivity activity, XuankeDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onPositiveClick() {
        activity.submitChoices(detail);
    }

    @Override
    public void onNegativeClick() {
    }
}
