/*
 * Dialog that shows tips for camera capture. The "got it" button only dismisses it, while the
 * other button first turns off capture tips in TipsManager and then dismisses.
 */
package com.vallenix.android.essay.feature.exercise.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.essay.fragment.dialog.InnerDialogFragment;

import unnamed.R;
import unnamed.TipsManager;

public class EssayCameraCaptureTipsDialog extends InnerDialogFragment {

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public View createView() {
        // Inflated without a parent view; the two buttons are looked up and their listeners set
        // each time createView runs.
        View view = layoutInflater.inflate(R.layout.essay_camera_tips_dialog, null);

        getItView = (Button) view.findViewById(R.id.get_it_view);
        notTipsView = (TextView) view.findViewById(R.id.not_tips_view);

        getItView.setOnClickListener(v -> onGetItClick(v));

        notTipsView.setOnClickListener(v -> onNotTipsClick(v));
        return view;
    }

    private Button getItView;
    private TextView notTipsView;

    private void onGetItClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onNotTipsClick(View view) {
        // Tips are turned off before the dialog goes away, so the choice is recorded even though
        // the dialog closes.
        TipsManager.getInstance().disableCaptureTips();
        dismissAllowingStateLoss();
    }
}
