/*
 * Builds a vertical list of CapacityListItem rows from keypoint reports. setReports groups the
 * reports with KeypointGrouper and clears the old rows. It then adds every row of the increased
 * groups as expanded, followed by every row of the decreased groups as collapsed, and returns
 * whether either group list had content. updateProgress later pushes one progress value to every
 * row.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.KeypointGrouper;

public class CapacityListView extends FbLinearLayout {

    public CapacityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CapacityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    public boolean setReports(ExerciseKeypointReport[] reports) {
        KeypointGrouper grouper = new KeypointGrouper(reports).group();
        // Old rows are removed before the emptiness check, so a call that returns false also
        // leaves the list with no rows.
        removeAllViews();

        List<List<ExerciseKeypointReport>> expanded = grouper.getIncreasedGroups();
        List<List<ExerciseKeypointReport>> collapsed = grouper.getDecreasedGroups();

        // Returns false only when both group lists are empty; one non-empty list is enough for
        // rows to be added.
        if (CollectionUtils.isEmpty(expanded) && CollectionUtils.isEmpty(collapsed)) {
            return false;
        }

        addItems(expanded, true);
        addItems(collapsed, false);

        return true;
    }

    public void updateProgress(int progress) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            // Only CapacityListItem children receive the value, and any other child type is
            // skipped.
            if (view != null && view instanceof CapacityListItem) {
                ((CapacityListItem) view).setProgress(progress);
            }
        }
    }

    private void addItems(List<List<ExerciseKeypointReport>> reports, boolean expanded) {
        for (int i = 0; i < reports.size(); i++) {
            List<ExerciseKeypointReport> list = reports.get(i);
            for (int j = 0; j < list.size(); j++) {
                ExerciseKeypointReport item = list.get(j);
                // The flags are set per group: in a group of three, the first row gets top and the
                // third gets bottom, while a single-row group gets both.
                boolean top = j == 0;
                boolean bottom = j == list.size() - 1;
                addItem(item, expanded, top, bottom);
            }
        }
    }

    private void addItem(ExerciseKeypointReport report, boolean expanded, boolean top, boolean bottom) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CapacityListItem view = new CapacityListItem(getContext());

        // The row is attached before it is bound, so it already has its layout params when
        // bindReport runs.
        addView(view, lp);
        view.bindReport(report, expanded, top, bottom);
    }
}
