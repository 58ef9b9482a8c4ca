/*
 * Binds AnalysisReportHomeFragment's four container fields by id from the fragment's root view,
 * failing at bind time if one is missing or of the wrong type. unbind nulls them and may be called
 * only once.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class AnalysisReportHomeFragment_ViewBinding implements Unbinder {
    private AnalysisReportHomeFragment target;

    public AnalysisReportHomeFragment_ViewBinding(AnalysisReportHomeFragment target, View source) {
        this.target = target;

        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", NestedScrollView.class);
        target.summaryContainer = Utils.findRequiredViewAsType(source, R.id.summary_container, "field 'summaryContainer'", ViewGroup.class);
        target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", ViewGroup.class);
        target.keypointContainer = Utils.findRequiredViewAsType(source, R.id.keypoint_container, "field 'keypointContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AnalysisReportHomeFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollContainer = null;
        target.summaryContainer = null;
        target.commentContainer = null;
        target.keypointContainer = null;
    }
}
