package com.vallenix.android.module.jingpinban.rewardedtask;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A premium class's points activity (the home's awarded-task entry opens it, request code 114): the
 * user's points on the reward steps, the tasks that earn points, and receiving the points earned.
 * Receiving sets the result OK, so the home drops its red dot.
 */
@Route("/jingpinban/awardedtasks")
public class RewardedTaskActivity extends BaseActivity {

    @RequestParam
    public String bizId;
    @RequestParam
    public int bizType;
    @RequestParam
    public long pointsActivityId;
    @RequestParam
    public int courseId;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_rewarded_task_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((RecyclerView) findViewById(R.id.recycler_view)).setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.receive).setOnClickListener(v -> receive());
        load();
    }

    private void load() {
        JPBKeApi.getInstance().getRewardedTasks(pointsActivityId, bizType, bizId).subscribe(new RspObserver<RewardedTasks>(this) {
            @Override
            public void onSuccess(RewardedTasks data) {
                show(data);
            }
        });
    }

    private void receive() {
        JPBKeApi.getInstance().receivePoints(pointsActivityId, bizType, bizId).subscribe(new RspObserver<RewardedTasks>(this) {
            @Override
            public void onSuccess(RewardedTasks data) {
                setResult(Activity.RESULT_OK);
                show(data);
            }
        });
    }

    private void show(RewardedTasks data) {
        ((TextView) findViewById(R.id.title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.points)).setText(String.format(Locale.CHINA, "我的积分：%d", data.getPoints()));
        List<String> labels = new ArrayList<>();
        int reached = -1;
        if (data.getSteps() != null) {
            for (RewardedTasks.Step step : data.getSteps()) {
                labels.add(step.label);
                if (data.getPoints() >= step.points) {
                    reached = labels.size() - 1;
                }
            }
        }
        StepProgressView stepProgress = findViewById(R.id.step_progress);
        stepProgress.setSteps(labels, reached);
        stepProgress.setVisibility(View.VISIBLE);
        TextView receive = findViewById(R.id.receive);
        receive.setText(String.format(Locale.CHINA, "领取%d积分", data.getUnReceivedPoints()));
        receive.setVisibility(data.getUnReceivedPoints() > 0 ? View.VISIBLE : View.GONE);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(new TaskAdapter(data.getTasks()));
    }

    static class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<RewardedTasks.PointsTask> tasks;

        TaskAdapter(List<RewardedTasks.PointsTask> tasks) {
            this.tasks = tasks == null ? new ArrayList<>() : tasks;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jpb_rewarded_task_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RewardedTasks.PointsTask task = tasks.get(position);
            ((TextView) holder.itemView.findViewById(R.id.task_title)).setText(task.title);
            ((TextView) holder.itemView.findViewById(R.id.task_points)).setText("+" + task.points);
            ((TextView) holder.itemView.findViewById(R.id.task_status)).setText(task.status == 1 ? "已完成" : "未完成");
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }
}
