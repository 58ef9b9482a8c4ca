/*
 * Shows a small menu with detail and FAQ entries in a dialog whose window is transparent and
 * undimmed. The content is padded 50dp from the top and 15dp from the right. Tapping an entry asks
 * PointsNavigator to open that page, and the dialog is dismissed only when the open reports
 * success. A tap on the root container always dismisses the dialog. Every handler then reports the
 * click to Sensors analytics.
 */
package com.vallenix.android.uni.feature.points.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.PointsNavigator;

public class PointsMoreMenuDialog extends FbDialogFragment {
    /**
     * Computed once per fragment instance, as 25 + 25 = 50dp.
     */
    private final int topPadding = DisplayUtils.dp2px(25 + 25);

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Fb_Dialog);
        final View customView = LayoutInflater.from(getActivity())
                .inflate(R.layout.points_more_menu_dialog, null);
        customView.setPadding(0,topPadding,DisplayUtils.dp2px(15),0);
        customView.findViewById(R.id.detail_container).setOnClickListener(this::onDetailClick);
        customView.findViewById(R.id.faq_container).setOnClickListener(this::onFaqClick);
        // The entry containers take their own clicks, so this handler catches taps on the rest of
        // the content, including the padding.
        customView.findViewById(R.id.container_root).setOnClickListener(this::onRootClick);
        dialog.setContentView(customView);
        dialog.setCancelable(true);
        // A touch outside the content also cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void onDetailClick(View view){
        if (PointsNavigator.openDetail(getContext())) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFaqClick(View view){
        if (PointsNavigator.openFaq(getContext())) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRootClick(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after createDialog has run, so its background and dim are
        // set here. A dim of 0 leaves the page behind fully visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setDimAmount(0);
    }
}
