/*
 * Shows one keypoint's accuracy row: init inflates keypoint_accuracy_view into this layout, then
 * Injector fills the three @ViewId fields, and callers write the label, the text and the histogram
 * through those public fields.
 */
package com.vallenix.android.uni.feature.weekreport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.chart.HorizontalHistogramView;

/**
 * 知识点正确率变化
 */
public class KeypointAccuracyView extends FbLinearLayout {
	/**
	 * Each field stays null until init has inflated the layout and run Injector.inject, so callers
	 * must not touch them before init has run.
	 */
	@ViewId(R.id.keypoint_label)
	public TextView keypointLabelView;
	@ViewId(R.id.last_week_accuracy)
	public TextView lastWeekAccuracyView;
	@ViewId(R.id.accuracy_change)
	public HorizontalHistogramView accuracyChangeView;

	public KeypointAccuracyView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);

		// With attachToRoot true, the inflated views become children of this layout, and inject
		// must come after the inflate so the ids can be found.
		inflater.inflate(R.layout.keypoint_accuracy_view, this, true);
		Injector.inject(this, this);
	}

}
