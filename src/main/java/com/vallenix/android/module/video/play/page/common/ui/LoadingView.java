/*
 * A linear layout that inflates the loading layout into itself and hides itself when that layout's
 * close button is tapped.
 */
package com.vallenix.android.module.video.play.page.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.databinding.LoadingViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoadingView extends FbLinearLayout {
    public LoadingViewBinding binding;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // With attachToParent set to true, the inflated layout goes straight into this view, and
        // binding stays null until initView has run.
        binding = LoadingViewBinding.inflate(inflater, this, true);
        // Closing only sets GONE and removes nothing, so making the view visible again shows the
        // same content; the click is then reported to the analytics helper.
        binding.close.setOnClickListener(view -> {
            setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
