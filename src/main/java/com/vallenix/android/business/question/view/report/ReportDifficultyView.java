/*
 * A layout that inflates its own content into itself and shows a difficulty value as text with
 * exactly one decimal digit, cut down rather than rounded.
 */
package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import unnamed.aij;

public class ReportDifficultyView extends FbRelativeLayout {

	@BindView
    TextView difficultyView;

	public ReportDifficultyView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public ReportDifficultyView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ReportDifficultyView(Context context) {
		super(context);
	}

    @Override
	public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
        inflater.inflate(aij.f.report_difficulty_view, this, true);
		ButterKnife.bind(this);
	}

	public void setDifficulty(double difficulty){
		// The pattern always shows one fractional digit and at least one integer digit (2 shows
		// "2.0"), and FLOOR cuts 3.79 to "3.7". The decimal separator follows the default locale.
		DecimalFormat decimalFormat = new DecimalFormat("0.0");  //格式化小数
		decimalFormat.setRoundingMode(RoundingMode.FLOOR);
		String str = decimalFormat.format(difficulty);
		difficultyView.setText(str);
	}

}
