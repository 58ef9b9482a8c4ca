/*
 * Shows one statistic: a number in an animatable MagicIntView, a unit and a label. The label and
 * unit come from the ReportStatItem styleable attributes at inflation. The render methods later
 * replace the content and unit, either as plain text or as an integer that the magic view
 * animates. As an IMagicGroup it exposes the content view as its only magic view, so group drivers
 * animate just the number.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.servant.R;

public class ExerciseReportStatItemView extends FbLinearLayout implements IMagicGroup {
    @ViewId(R.id.text_content)
    private MagicIntView contentView;
    @ViewId(R.id.text_unit)
    private TextView unitView;
    @ViewId(R.id.text_label)
    private TextView labelView;

    public ExerciseReportStatItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExerciseReportStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportStatItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_exercise_report_stat_item, this, true);
        Injector.inject(this, this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Indices 0 and 1 follow the order of attributes in the ReportStatItem styleable, so
        // reordering that declaration swaps label and unit. An attribute that is not set gives a
        // null string.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReportStatItem, 0, 0);
        labelView.setText(a.getString(0));
        unitView.setText(a.getString(1));
        // recycle returns the TypedArray to the framework, so it must not be read after this line.
        a.recycle();
    }

    public void renderUnit(String unit) {
        unitView.setText(unit);
    }

    public void renderContent(String content) {
        contentView.setText(content);
    }

    public void renderContent(int number, boolean magicImmediately) {
        // magicImmediately is passed unchanged to MagicIntView.render, which decides whether the
        // number animates or appears at once.
        contentView.render(number, magicImmediately);
    }

    public void render(int number, String unit, boolean magicImmediately) {
        renderUnit(unit);
        contentView.render(number, magicImmediately);
    }

    public void render(String content, String unit) {
        renderUnit(unit);
        // Content set as plain text bypasses render(int, boolean), so no number animation runs for
        // it.
        renderContent(content);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyTextColor(labelView, R.color.text_exercise_report_stat_label);
        getThemePlugin().applyTextColor(unitView, R.color.text_exercise_report_stat);
        getThemePlugin().applyTextColor(contentView, R.color.text_exercise_report_stat);
    }

    public IMagicView[] getMagics() {
        return new IMagicView[]{ contentView };
    }

    public IMagicView getMagic() {
        return contentView;
    }
}
