package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The alert of {@link FbAlertDialogFragment} with its buttons stacked one under the other.
 */
public class FbVerticalAlertDialogFragment extends FbAlertDialogFragment {

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        dialog.setOnShowListener(d -> {
            Button positive = ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE);
            if (positive != null && positive.getParent() instanceof LinearLayout) {
                ((LinearLayout) positive.getParent()).setOrientation(LinearLayout.VERTICAL);
            }
        });
        return dialog;
    }
}
