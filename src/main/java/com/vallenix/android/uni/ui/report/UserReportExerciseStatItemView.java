/*
 * Shows one labelled stat of the report as a label, an animated integer value and a unit. The
 * label and unit come from ReportStatItem attributes during inflation, and the unit can be
 * replaced later. setContent forwards the number and animation flag to the MagicIntView, which
 * getMagic and getMagics expose so a parent report can run its animation.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;

public class UserReportExerciseStatItemView extends FbRelativeLayout implements IMagicGroup {
    @BindView
    TextView labelView;
    @BindView
    MagicIntView contentView;
    @BindView
    TextView unitView;

    public UserReportExerciseStatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserReportExerciseStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportExerciseStatItemView(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.inflateLayout(context, inflater, attrs);
        inflater.inflate(R.layout.view_user_report_exercise_stat_item, this, true);
        // Binding has to follow inflation, because the bound views exist only once the layout is
        // attached to this view.
        ButterKnife.bind(this, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportStatItem, 0, 0);
        // Index 0 is read as the label and index 1 as the unit; an attribute that is not set
        // yields null text.
        labelView.setText(typedArray.getString(0));
        unitView.setText(typedArray.getString(1));
        typedArray.recycle();
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
    }

    public void setContent(int content, boolean animation) {
        contentView.setValue(content, animation);
    }

    /**
     * UserReportForecastView uses this to collect the item's single animated value.
     */
    public IMagicView getMagic() {
        return contentView;
    }

    @Override
    public IMagicView[] getMagics() {
        return new IMagicView[]{contentView};
    }
}
