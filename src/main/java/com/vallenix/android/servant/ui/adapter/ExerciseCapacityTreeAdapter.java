/*
 * Three-level keypoint tree that shows each exercise report in an ExerciseCapacityItemView and
 * computes each row's btmVisible flag.
 */
package com.vallenix.android.servant.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.ExerciseKeypointReport;

public class ExerciseCapacityTreeAdapter extends BaseKeypointTreeAdapter<ExerciseKeypointReport> {

    private static final int NUMBER_OF_TREE_LEVELS = 3;

    public ExerciseCapacityTreeAdapter(Context context) {
        super(context, NUMBER_OF_TREE_LEVELS);
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int level) {
        return new ExerciseCapacityItemView(context);
    }

    /**
     * btmVisible is true for an expanded row with children. A non-root row also gets it when the
     * next visible row is at a level from 1 up to its own. At level 2, a following row at level 1
     * or 2 sets the flag, while a row at level 0 or no following row leaves it false.
     */
    @Override
    protected View bindView(View view, Integer id, int level, boolean hasChildren, boolean isExpanded) {
        ExerciseKeypointReport keypoint = keypointMap.get(id);
        ExerciseCapacityItemView itemView = (ExerciseCapacityItemView) view;

        boolean btmVisible = hasChildren && isExpanded;
        if (!btmVisible && level != 0) {
            Integer nextId = getManager().getNextVisible(id);
            Integer nextLevel = nextId == null || keypointMap.get(nextId) == null ? null :
                    keypointMap.get(nextId).getLevel();
            btmVisible |= nextLevel != null && nextLevel != 0 && nextLevel <= level;
        }
        itemView.render(keypoint, level, hasChildren, isExpanded, btmVisible);
        return view;
    }

    @Override
    protected int getAdapterViewId() {
        return R.id.adapter_exercise_capacity_tree;
    }

}
