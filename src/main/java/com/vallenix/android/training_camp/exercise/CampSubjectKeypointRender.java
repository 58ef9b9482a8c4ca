/*
 * Shows a keypoint report as a tree list whose nodes open and close when tapped. createView builds
 * a KeypointView, which inflates its layout and fills a new CapacityTreeAdapter with the report's
 * keypoints. For each visible node the adapter works out an extra flag from the node that follows
 * it, then hands the node to a CampSubjectCapacityItemView. That view sets its title size by
 * level, writes a score and time line, and draws the level indicator.
 */
package com.vallenix.android.training_camp.exercise;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.question.common.data.MixReport;
import com.vallenix.android.question.common.report.TreeLevelIndicator;
import com.vallenix.android.treeview.TreeViewList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutUtils;

import unnamed.CollectionUtils;

import unnamed.NumberFormatter;
import unnamed.ReportContext;
import unnamed.TextViewUtils;
import unnamed.TreeAdapter;

public class CampSubjectKeypointRender extends ReportRender<CampSubjectKeypointRender.Data> {
    public CampSubjectKeypointRender(Context context, ReportContext reportContext, ViewGroup parent) {
        super(context, reportContext, parent);
    }

    @Override
    public View createView(Data data) {
        KeypointView keypointView = new KeypointView(context);
        keypointView.bindReport(data.report);
        return keypointView;
    }

    /**
     * Carries the report from the caller to createView, which reads only this field.
     */
    public static class Data extends BaseData {
        MixReport report;

        public Data(MixReport report) {
            this.report = report;
        }
    }

    public static class KeypointView extends FbLinearLayout {
        @BindView
        TreeViewList treeView;

        public KeypointView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public KeypointView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public KeypointView(Context context) {
            super(context);
        }

        @Override
        public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
            // The layout must be inflated before bind, because bind looks up the tree list inside
            // it.
            LayoutUtils.inflate(this, R.layout.question_report_keypoint_view);
            ButterKnife.bind(this);
        }

        /**
         * Each call makes a new adapter and click listener, so repeat calls replace the previous
         * tree instead of adding to it.
         */
        public void bindReport(ExerciseReport report) {
            CapacityTreeAdapter adapter = new CapacityTreeAdapter(getContext());
            treeView.setAdapter(adapter);
            treeView.setOnItemClickListener(
                    (parent, view, position, id) -> {
                        // List positions count header views but adapter items do not, so the
                        // header count is subtracted; with one header, tapping position 3 toggles
                        // adapter item 2.
                        adapter.toggleItem(adapter.getItem(position - treeView.getHeaderViewsCount()));
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
            );
    
            // Keypoints are copied into a new list. When there are none, setItems is skipped and
            // the adapter keeps its starting items.
            List<ExerciseKeypointReport> items = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(report.getKeypoints())) {
                    items.addAll(CollectionUtils.toList(report.getKeypoints()));
            }
            if (!CollectionUtils.isEmpty(items)) {
                adapter.setItems(items);
            }
            // Refresh runs even when no items were set, so the list still redraws.
            adapter.notifyDataSetChanged();
        }
    }

    public static class CapacityTreeAdapter extends TreeAdapter<ExerciseKeypointReport> {

        public CapacityTreeAdapter(Context context) {
            super(context, 3);
        }

        @Override
        public View createItemView(Context context, ViewGroup parent, int viewType) {
            return new CampSubjectCapacityItemView(context);
        }

        @Override
        protected View bindItemView(View convertView, Integer id, int level, boolean isFirst, boolean isLast) {
            // The tree id is used directly as an index into the adapter's item list.
            ExerciseKeypointReport item = items.get(id);
            CampSubjectCapacityItemView itemView = (CampSubjectCapacityItemView) convertView;
            // The flag starts true only when the node is both first and last.
            boolean isLastCol = isFirst && isLast;
            // Only nodes below the top level that have not already been flagged look ahead to the
            // next visible node.
            if (!isLastCol && level != 0) {
                Integer nextId = getTree().getNextVisible(id);
                Integer nextLevel = (nextId != null && items.get(nextId) != null)
                        ? items.get(nextId).getLevel()
                        : null;
                // The flag becomes true only when a next node exists and its level is from 1 up to
                // this node's level. Example at level 2: a next node at level 1 or 2 gives true;
                // level 3, level 0 or no next node gives false.
                isLastCol = !(nextLevel == null || nextLevel == 0 || nextLevel > level);
            }
            itemView.bind(item, level, isFirst, isLast, isLastCol);
            return convertView;
        }

        @Override
        public int getViewId() {
            // This matches the id each item view gives itself in initView.
            return R.id.adapter_exercise_capacity_tree;
        }
    }

    public static class CampSubjectCapacityItemView extends FbLinearLayout {
        @BindView
        TextView textTitle;
        @BindView
        TextView textDesc;
        @BindView
        TreeLevelIndicator indicator;

        public CampSubjectCapacityItemView(Context context) {
            super(context);
        }

        @Override
        public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
            super.initView(context, inflater, attrs);
            inflater.inflate(R.layout.question_exercise_capacity_tree_item, this);
            ButterKnife.bind(this, this);
            // The root view gets the adapter's view id, the same value that getViewId returns.
            setId(R.id.adapter_exercise_capacity_tree);
        }
    
        public void bind(ExerciseKeypointReport report, int level, boolean first, boolean last, boolean isLastCol) {
            // A null report returns early, so a reused view keeps the text from its last item.
            if (report == null) {
                return;
            }

            TextViewUtils.setText(getContext(), textTitle, report.getName());
            // Level 0 gets 16 bold, level 1 gets 15 plain, and level 2 or deeper gets 14 plain.
            if (level > 1) { // 三级标题
                textTitle.setTextSize(14);
                textTitle.setTypeface(Typeface.DEFAULT);
            } else if (level > 0) { // 二级标题
                textTitle.setTextSize(15);
                textTitle.setTypeface(Typeface.DEFAULT);
            } else { // 一级标题
                textTitle.setTextSize(16);
                textTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }

            String timeText = formatDuration(report.getTime());
            // Both scores go through NumberFormatter with an argument of 1, and the time comes
            // from formatDuration.
            textDesc.setText(String.format("满分%s分，得分%s分，用时%s",
                    NumberFormatter.format((float) report.getTotalScore(), 1),
                    NumberFormatter.format((float) report.getScore(), 1),
                    timeText));

            // Only nodes below the top level are passed to the indicator as having a parent.
            boolean hasParent = level > 0;
            indicator.render(level, first, last, hasParent, isLastCol);
        }

        /**
         * Treats the value as seconds and clamps negatives to 0. For example, 45 gives a seconds
         * label, 125 gives "2分钟" because the division rounds down, and 7200 (4*30*60) still gives
         * "120分钟". Anything above 7200 gives the fixed over-two-hours text.
         */
        private static String formatDuration(long duration) {
            if (duration < 0) {
                duration = 0;
            }
            if (duration < 60) {
                return String.format("%s秒", duration);
            }
            if (duration <= 4 * 30 * 60) {
                return String.format("%s分钟", duration / 60);
            }
            return "超2小时";
        }
    }
}
