/*
 * Footer of a quick exercise report: a capacity panel built from the report's key points, under a
 * divider that is hidden when there are none. The layout is inflated and injected in init, render
 * feeds the panel, and applyTheme colors the section label.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseReport;

public class QuickReportFooter extends FbLinearLayout {

    @ViewId(R.id.divider)
    private View treeDivider;
    @ViewId(R.id.label_capacity)
    private TextView capacityLabel;
    @ViewId(R.id.capacity_panel)
    private CapacityPanel capacityPanel;

    public QuickReportFooter(Context context) {
        super(context);
    }

    public QuickReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReportFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);

        setOrientation(LinearLayout.VERTICAL);
        // Inflation must come before injection, because injection looks up the @ViewId children
        // that inflation creates.
        layoutInflater.inflate(R.layout.view_quick_report_footer, this);
        Injector.inject(this, this);
    }

    public void render(ExerciseReport report) {
        // The divider is only ever hidden here, never shown again, so a view reused for a report
        // with key points keeps it hidden.
        if (CollectionUtils.isEmpty(report.getKeypoints())) {
            UIUtils.hideView(treeDivider);
        }
        // The panel is rendered even when the key point list is empty or null, so it receives that
        // value as is.
        capacityPanel.render(report.getKeypoints());
    }

    @Override
    public void applyTheme() {
        // Applies the parent theme first, then overrides the label's text color.
        super.applyTheme();
        getThemePlugin().applyTextColor(capacityLabel, R.color.text_report_section_title);
    }
}
