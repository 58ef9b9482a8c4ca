/*
 * Lists the punch-in tasks of one activity as a paged RecyclerView. onCreate builds a
 * PunchTaskLoader for activityId. It hands that loader to a PagedListController attached to the
 * content view, together with a PunchTaskAdapter whose load-more callback is the loader's
 * loadMore. Each row shows a PunchTask's title, formatted day and punch count, and a tap opens
 * that task's exercise through PunchTaskRouter.
 */
package com.vallenix.android.module.vip.punchclock.punchhistory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.punchclock.data.PunchTask;
import com.vallenix.android.router.annotation.PathVariable;

import unnamed.TimeFormatter;
import unnamed.PagedAdapter;
import unnamed.PagedListController;
import unnamed.PagedLoader;
import unnamed.PunchTaskLoader;
import unnamed.PunchTaskRouter;
import unnamed.R;
import unnamed.ViewHelper;

public class PunchTaskHistoryActivity extends BaseActivity {

    @PathVariable
    private int activityId;

    @BindView
    RecyclerView recyclerView;

    /**
     * Attached to the content view in onCreate before init gives it the loader and adapter.
     */
    PagedListController<PunchTask, Integer, RecyclerView.ViewHolder> listAdapter = new PagedListController<>();

    @Override
    public int getLayoutId() {
        return R.layout.punch_task_history_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listAdapter.attachView(findViewById(R.id.content));

        int activityId = this.activityId;
        PagedLoader loader = new PunchTaskLoader(activityId);
        // The method reference means every load-more request from the adapter runs loadMore on
        // this same loader instance.
        listAdapter.init(this, loader, new PunchTaskAdapter(loader::loadMore));
    }


    static class PunchTaskAdapter extends PagedAdapter<PunchTask, RecyclerView.ViewHolder> {

        public PunchTaskAdapter(PagedAdapter.LoadMoreCallback callback) {
            super(callback);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns a PunchTaskViewHolder for every viewType, which lets onBindViewHolder cast
            // without a check.
            return new PunchTaskViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PunchTaskViewHolder viewHolder = (PunchTaskViewHolder) holder;
            final PunchTask task = getItem(position);
            viewHolder.bind(task);

        }
    }

    static class PunchTaskViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView title;
        @BindView
        TextView time;
        @BindView
        TextView num;

        public PunchTaskViewHolder(ViewGroup parent) {
            super(ViewHelper.inflate(parent, R.layout.punch_task_history_item, false));
            // Fills title, time and num through the generated
            // PunchTaskHistoryActivity$PunchTaskViewHolder_ViewBinding; bind reads those fields
            // afterwards.
            ButterKnife.bind(this, itemView);
        }

        public void bind(PunchTask task) {
            title.setText(task.title);
            time.setText(TimeFormatter.formatDay(task.dayTime));

            SpanUtils spanUtils = new SpanUtils();
            // The first colour covers only the count and the second only the suffix. For example,
            // punchClockCount 12 shows 12 in the first colour, followed by the suffix in the
            // second.
            spanUtils.append(String.valueOf(task.punchClockCount))
                    .setForegroundColor(itemView.getContext().getResources().getColor(R.color.punch_3c7cfc))
                    .append(" 人打卡")
                    .setForegroundColor(itemView.getContext().getResources().getColor(R.color.punch_aeb6c2));
            num.setText(spanUtils.create());

            // Set again on every bind, so a recycled holder opens the task it now shows and not an
            // earlier one.
            itemView.setOnClickListener((View v) -> onItemClick(task, v));
        }

        private void onItemClick(PunchTask task, View view) {
            // Reads task.payload.content without checks, so a task whose payload or content is
            // null throws NullPointerException when tapped.
            PunchTaskRouter.openExercise(itemView.getContext(), task.payload.content.tikuPrefix, task.payload.content.tikuExerciseId);
        }

    }

}
