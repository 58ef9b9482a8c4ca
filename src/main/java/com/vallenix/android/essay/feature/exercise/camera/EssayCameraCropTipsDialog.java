/*
 * Full-screen dialog, using the FullScreenDialog theme, that shows tips for cropping the photo.
 * Its "got it" button only dismisses it. The other button first disables crop tips through
 * TipsManager and then dismisses.
 */
package com.vallenix.android.essay.feature.exercise.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.essay.fragment.dialog.InnerDialogFragment;

import unnamed.R;
import unnamed.TipsManager;

public class EssayCameraCropTipsDialog extends InnerDialogFragment {
    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getThemeResId() {
        return R.style.FullScreenDialog;
    }

    @Override
    public View createView() {
        // Inflated without a parent view; the two buttons are found in this layout and get new
        // listeners on each createView call.
        View view = layoutInflater.inflate(R.layout.essay_camera_crop_tips, null);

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
        // Unlike the capture tips dialog, this clears the crop-tip setting rather than the capture
        // one.
        TipsManager.getInstance().disableCropTips();
        dismissAllowingStateLoss();
    }
}
