/*
 * Shows one keypoint's practice speed change: init inflates practice_speed_change_view into this
 * layout and Injector binds the four @ViewId fields, an arrow image and three text views. Callers
 * then set the content through those public fields.
 */
package com.vallenix.android.uni.feature.weekreport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

/**
 * 刷题速度变化
 */
public class PracticeSpeedChangeView extends FbLinearLayout {
	/**
	 * These fields stay null until init has inflated the layout and Injector.inject has run, so
	 * callers may set text or the arrow image only after that.
	 */
	@ViewId(R.id.keypoint)
	public TextView keypointView;
	@ViewId(R.id.speed_change_arrow)
	public ImageView speedChangeArrow;
	@ViewId(R.id.speed_change_number)
	public TextView speedChangeNumberView;
	@ViewId(R.id.keypoint_practice_speed)
	public TextView keypointPracticeSpeedView;

	public PracticeSpeedChangeView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);

		// The views are attached straight to this layout. Injection follows the inflate because it
		// looks up the ids among the new children.
		inflater.inflate(R.layout.practice_speed_change_view, this, true);
		Injector.inject(this, this);
	}

}
