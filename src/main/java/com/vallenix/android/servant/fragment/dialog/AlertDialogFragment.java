package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

/**
 * 通用的Alert Dialog框。
 */
public class AlertDialogFragment extends FbAlertDialogFragment {

    /** Whether back or a touch outside may close the alert. */
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        setCancelable(cancelable());
        return super.createDialog(savedInstanceState);
    }
}
