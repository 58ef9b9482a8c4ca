package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.vallenix.android.app.ui.dialog.DialogManager;

/**
 * The order of a question list's questions (newest added first or last), kept for the list by
 * {@link OrderUtils}; the listener hears the order picked.
 */
public class ExportSettingsDialog {

    public interface Listener {
        void onChanged(String order);
    }

    private static final String[] ORDERS = {OrderUtils.DESC, OrderUtils.ASC};
    private static final String[] LABELS = {"新添加在前", "新添加在后"};

    private final Activity activity;
    private final Listener listener;
    private final String pageName;

    public ExportSettingsDialog(Activity activity, DialogManager dialogManager, Listener listener, String course,
                                String pageName) {
        this.activity = activity;
        this.listener = listener;
        this.pageName = pageName;
    }

    public void show() {
        int checked = OrderUtils.ASC.equals(OrderUtils.getOrder(pageName)) ? 1 : 0;
        new AlertDialog.Builder(activity)
                .setTitle("排序")
                .setSingleChoiceItems(LABELS, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (which != checked) {
                        OrderUtils.setOrder(pageName, ORDERS[which]);
                        listener.onChanged(ORDERS[which]);
                    }
                })
                .show();
    }
}
