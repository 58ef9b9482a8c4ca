/*
 * A vertical list that rebuilds its rows from a keypoint report on each render. CapacityFilter
 * splits the keypoints into groups of risers and fallers. All rising groups are added first and
 * then all falling ones, and each row is told whether it opens or closes its group so its
 * connector lines stop at the group ends. render returns whether any row was added, and
 * renderAnimation forwards one animation step to every row.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.data.question.report.ExerciseKeypointReport;

import java.util.List;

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
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    public boolean render(ExerciseKeypointReport[] reportKeypoints) {
        boolean has = false;

        CapacityFilter filter = new CapacityFilter(reportKeypoints).exec();
        // Old rows are removed even when none will be added, so a report with no changes leaves
        // the list empty.
        removeAllViews();

        List<List<ExerciseKeypointReport>> upLists = filter.getUpLists();
        List<List<ExerciseKeypointReport>> downLists = filter.getDownLists();

        // The filter keeps only non-empty groups, so this holds exactly when at least one row will
        // be added.
        if (!CollectionUtils.isEmpty(upLists) || !CollectionUtils.isEmpty(downLists)) {
            addTree(upLists, true);
            addTree(downLists, false);
            has = true;
        }

        return has;
    }

    public void renderAnimation(final int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // The instanceof test is already false for null, so only CapacityListItem rows are
            // animated.
            if (view != null && view instanceof CapacityListItem) {
                ((CapacityListItem) view).renderAnimation(position);
            }
        }
    }

    private void addTree(List<List<ExerciseKeypointReport>> lists, boolean isUp) {
        for (int i = 0; i < lists.size(); ++i) {
            List<ExerciseKeypointReport> list = lists.get(i);
            for (int j = 0; j < list.size(); ++j) {
                // Example: a group of three gets (first), (middle), (last); a one-item group is
                // both first and last, which hides both of its lines.
                addItem(list.get(j), isUp, j == 0, j == list.size() - 1);
            }
        }
    }

    private void addItem(ExerciseKeypointReport keypoint, boolean isUp, boolean isFirst, boolean isLast) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CapacityListItem child = new CapacityListItem(getContext());
        addView(child, params);
        child.render(keypoint, isUp, isFirst, isLast);
    }
}
