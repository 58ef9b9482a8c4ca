package unnamed;

import android.app.Dialog;
import android.view.View;

import com.vallenix.android.uni.fragment.dialog.DiscoveryMoreMenuDialog;

/** A tap on the discovery more-menu's background: closes the menu. */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DiscoveryMoreMenuDialog.dismissMenu(dialog);
    }
}
