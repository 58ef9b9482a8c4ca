/*
 * Header layout that shows a report's name and creation time beneath fixed captions. The captions
 * are set once in init according to an app-wide configuration flag. The two value views are filled
 * by either render overload and looked up by id on each call, and applyTheme gives all four texts
 * the same header tip colour.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseReport;

public class ReportTitleView extends FbLinearLayout implements IThemable {
    /**
     * Caption views, filled by Injector after the layout is inflated.
     */
    @ViewId(R.id.label_time) private TextView timeLabelView;
    @ViewId(R.id.label_title) private TextView titleLabelView;

    public ReportTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTitleView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflation has to happen before Injector.inject, since the annotated ids live in this
        // layout.
        inflater.inflate(R.layout.view_report_title, this);
        setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dip2pix(10);
        // Pads 10 dp on the left and right only.
        setPadding(padding, 0, padding, 0);
        Injector.inject(this, this);
        // The flag picks between two caption sets, and only the first set carries a trailing
        // full-width colon.
        if (AppConfig.getInstance().isGaozhong()) {
            timeLabelView.setText("练习时间：");
            titleLabelView.setText("练习名称：");
        } else {
            timeLabelView.setText("交卷时间");
            titleLabelView.setText("练习类型");
        }
    }

    public void render(ExerciseReport report) {
        // Name and time go to the value views, not the injected caption fields;
        // DateUtils.reportTime formats the time.
        titleView().setText(report.getName());
        timeView().setText(DateUtils.reportTime(report.getCreatedTime()));
    }

    /** The same for a report of the oldest, flat model. */
    public void render(com.vallenix.android.servant.data.BaseReport report) {
        titleView().setText(report.getName());
        timeView().setText(DateUtils.reportTime(report.getCreatedTime()));
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

    private TextView timeView() {
        return (TextView) findViewById(R.id.text_time);
    }

    @Override
    public void applyTheme() {
        ThemePlugin plugin = ThemePlugin.getInstance();
        plugin.applyTextColor(timeLabelView, R.color.text_header_tip);
        plugin.applyTextColor(titleLabelView, R.color.text_header_tip);
        // The value views are reached by id inside this layout rather than through fields.
        plugin.applyTextColor(this, R.id.text_time, R.color.text_header_tip);
        plugin.applyTextColor(this, R.id.text_title, R.color.text_header_tip);
    }
}
