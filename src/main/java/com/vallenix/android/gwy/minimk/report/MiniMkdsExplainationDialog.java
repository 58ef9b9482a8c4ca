/*
 * Dialog fragment that shows a fixed explanation layout in the Fb_Dialog style, closed by its
 * single known button. Both fields are set only inside onCreateDialog, so they are null before the
 * dialog is built.
 */
package com.vallenix.android.gwy.minimk.report;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.gwy.minimk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Deprecated
public class MiniMkdsExplainationDialog extends FbDialogFragment {
    public View contentView;
    public TextView knownButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getDialogContext(), com.vallenix.android.common.R.style.Fb_Dialog);
        contentView = LayoutInflater.from(getDialogContext())
                                    .inflate(R.layout.dialog_mini_mkds_explaination, null);
        dialog.setContentView(contentView);

        knownButton = (TextView) contentView.findViewById(R.id.known_btn);
        knownButton.setOnClickListener(v -> {
            // Dismisses first, then records the click for tracking.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }
}
