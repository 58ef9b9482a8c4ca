/*
 * RecyclerView adapter that lists subjects as single-choice rows, all of one view type. The
 * constructor turns the preselected subject id into a position. Each bound row compares its own
 * position with selectedPosition to draw itself highlighted. A tap stores the new position,
 * redraws every row and hands the subject to listener.
 */
package com.vallenix.android.module.jingpinban.tasks.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.TaskSelection;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.DataConsumer;
import unnamed.ViewInflateUtils;

public class TaskFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TaskSelection.Subject> subjects;
    /**
     * Index into subjects of the highlighted row. The constructor always replaces the initial -1.
     */
    public int selectedPosition = -1;
    public DataConsumer<TaskSelection.Subject> listener;

    public TaskFilterAdapter(List<TaskSelection.Subject> subjects, long selectedSubjectId, DataConsumer<TaskSelection.Subject> listener) {
        this.subjects = subjects;
        this.listener = listener;
        selectedPosition = findSubjectPosition(selectedSubjectId);

    }

    /**
     * Returns the index of the first subject whose id matches. With no match it falls back to 0,
     * so the first row shows as selected. Example: ids [-1, 7, 9] with 9 gives 2, and with 4 gives
     * 0.
     */
    public final int findSubjectPosition(long selectedSubjectId) {
        for (TaskSelection.Subject subject : subjects) {
            if (subject.id == selectedSubjectId) {
                return subjects.indexOf(subject);
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectSubjectViewHolder viewHolder = (SelectSubjectViewHolder) holder;
        TaskSelection.Subject subject = subjects.get(position);
        viewHolder.bind(subject);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectSubjectViewHolder(parent);
    }

    public class SelectSubjectViewHolder extends RecyclerView.ViewHolder {

        @BindView
        public TextView title;

        @BindView
        public View titleContainer;

        public SelectSubjectViewHolder(@NonNull ViewGroup parent) {
            super(ViewInflateUtils.inflate(parent, R.layout.jpb_task_filter_item, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(TaskSelection.Subject subject) {
            // The position comes from indexOf, not the adapter position, so it relies on Subject
            // equality. The click listener below captures it.
            int position = subjects.indexOf(subject);
            title.setText(subject.name);
            titleContainer.setOnClickListener(v -> {
                selectedPosition = position;
                // A full refresh, so the previously highlighted row is redrawn without its
                // highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.accept(subject);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            boolean isSelected = selectedPosition == position;
            title.setSelected(isSelected);
            // Setting fake bold both ways resets rows that are reused from a selected subject.
            title.getPaint().setFakeBoldText(isSelected);
            titleContainer.setSelected(isSelected);
        }
    }
}
