/*
 * Shows a label, an animated integer and a unit as one statistic row, taking the label and unit
 * text from the ReportStatItem attributes set in the layout.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.servant.R;

/**
 * 学习统计项
 */
public class UserReportExerciseStatItemView extends FbRelativeLayout implements IMagicGroup {
    @ViewId(R.id.text_label) private TextView labelView;
    @ViewId(R.id.text_content) private MagicIntView contentView;
    @ViewId(R.id.text_unit) private TextView unitView;

    public UserReportExerciseStatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserReportExerciseStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportExerciseStatItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_user_report_exercise_stat_item, this, true);
        // Injection must follow inflation, because the @ViewId fields are resolved from the
        // inflated children.
        Injector.inject(this, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportStatItem, 0, 0);
        // 属性 0 为标签，1 为单位
        labelView.setText(typedArray.getString(0));
        unitView.setText(typedArray.getString(1));
        // Recycled once both strings are read; the TypedArray must not be used after this.
        typedArray.recycle();
    }

    /**
     * Lets the caller change the unit at runtime, as the exercise panel does when it rescales the
     * study time.
     */
    public void renderUnit(String unit) {
        unitView.setText(unit);
    }

    public void render(int number, boolean magicImmediately) {
        contentView.render(number, magicImmediately);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(labelView, R.color.text_user_report_stat_label);
        getThemePlugin().applyTextColor(unitView, R.color.text_user_report_stat_label);
        getThemePlugin().applyTextColor(contentView, R.color.text_user_report_stat);
    }

    @Override
    public IMagicView[] getMagics() {
        // Only the number animates; the label and unit are static text.
        return new IMagicView[]{contentView};
    }

    /**
     * Returns the same number view as getMagics, so a parent group can gather it into its own list
     * of animatable views.
     */
    public IMagicView getMagic() {
        return contentView;
    }
}
