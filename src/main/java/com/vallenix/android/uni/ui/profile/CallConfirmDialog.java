/*
 * Shows a confirmation dialog with a phone number taken from the arguments under KEY_PHONE_NUMBER.
 * Only its two buttons close it. Cancel dismisses the dialog and logs a cancel event. Call
 * dismisses it, opens the dialer with the stored number and logs a call event.
 */
package com.vallenix.android.uni.ui.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.util.ActivityUtils;

public class CallConfirmDialog extends FbDialogFragment {

    public static final String KEY_PHONE_NUMBER = "phone_number";
    /**
     * Replaced in innerCreateDialog by the argument value, which is null if the key was never put
     * into the bundle.
     */
    String phoneNumber = "";

    @Override
    public Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getFbActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from(getFbActivity()).inflate(
                R.layout.dialog_call, null);
        dialog.setContentView(dialogView);
        // Both the Dialog and the fragment are made non-cancelable, so back presses and outside
        // touches do nothing and only the cancel or call button closes it.
        dialog.setCancelable(false);
        setCancelable(false);

        // Arguments must be set before the dialog is created; the number is kept in the field so
        // the call listener can read it later.
        phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);
        ((TextView) dialogView.findViewById(R.id.message)).setText(phoneNumber);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Statistics.getInstance().onEvent(getActivity(), "service_phone_cancel");
            }
        });
        dialogView.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityUtils.toDial(getActivity(), phoneNumber);
                Statistics.getInstance().onEvent(getActivity(), "service_phone_tel");
            }
        });

        return dialog;
    }
}
