/*
 * Builds a vertical list of capacity rows from key point reports. A grouper splits the reports
 * into groups of increased and of decreased key points. Each group is laid out as a run of rows,
 * with the increased section placed first. The method returns a flag saying whether any rows were
 * made. animateItems then passes a progress tick to every row.
 */
package com.vallenix.android.essay.feature.exercise.report.capacity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.KeypointGrouper;

public class CapacityListView extends FbLinearLayout {

    public CapacityListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CapacityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityListView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns true when at least one group exists. CapacityPanel uses this result to hide itself
     * when the list would be empty.
     */
    public boolean setReports(ExerciseKeypointReport[] reports) {
        KeypointGrouper grouper = new KeypointGrouper(reports).group();

        // Old rows are removed before the emptiness check. A call with nothing to show therefore
        // still clears what an earlier call added.
        removeAllViews();
        List<List<ExerciseKeypointReport>> increasedGroups = grouper.getIncreasedGroups();
        List<List<ExerciseKeypointReport>> decreasedGroups = grouper.getDecreasedGroups();

        if (CollectionUtils.isEmpty(increasedGroups) && CollectionUtils.isEmpty(decreasedGroups)) {
            return false;
        }

        // Increased rows always come before decreased rows. The flag passed with each section sets
        // the row's arrow level.
        addSection(increasedGroups, true);
        addSection(decreasedGroups, false);
        return true;
    }

    /**
     * The first and last flags are worked out per group, not per section. For a group of three
     * rows, j=0 is first and j=2 is last. A one-row group is both first and last, so both of its
     * lines are hidden.
     */
    private void addSection(List<List<ExerciseKeypointReport>> groups, boolean positive) {
        for (int i = 0; i < groups.size(); i++) {
            List<ExerciseKeypointReport> group = groups.get(i);
            for (int j = 0; j < group.size(); j++) {
                ExerciseKeypointReport report = group.get(j);
                addItem(report, positive, j == 0, j == group.size() - 1);
            }
        }
    }

    private void addItem(ExerciseKeypointReport report,
                         boolean positive,
                         boolean isFirstItem,
                         boolean isLastItem) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CapacityListItem item = new CapacityListItem(getContext());
        // The row is attached before it is bound. This way bindReport works on a view that already
        // sits in this list's hierarchy.
        addView(item, params);
        item.bindReport(report, positive, isFirstItem, isLastItem);
    }

    /**
     * Sends the same tick value to every row, in child order.
     */
    public void animateItems(int value) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips any child that is not a capacity row, so other views placed in this layout are
            // left alone.
            if (child == null || !(child instanceof CapacityListItem)) continue;
            ((CapacityListItem) child).setProgress(value);
        }
    }
}
