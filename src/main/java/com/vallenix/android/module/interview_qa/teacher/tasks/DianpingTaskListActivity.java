package com.vallenix.android.module.interview_qa.teacher.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_qa.data.dianping.WorkStatusInfo;
import com.vallenix.android.module.interview_qa.teacher.InterviewQATeacherApis;
import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrect;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;

/**
 * The remark teacher's tasks: whether he takes new exercises now (a tap switches it), the daily
 * limit (its own screen), and the exercises handed to him; taking one confirms it and opens its
 * correction.
 */
public class DianpingTaskListActivity extends BaseActivity {
    private final List<InterviewQAExerciseToCorrect> tasks = new ArrayList<>();
    private TextView workStatusView;
    private boolean canApportion;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_dianping_task_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("点评任务");
        titleBar.setRightText("接单上限");
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                Router.getInstance().open(getActivity(), "/mnms/teacher/dianping/count");
            }
        });
        workStatusView = findViewById(R.id.work_status);
        workStatusView.setOnClickListener(v -> switchWorkStatus());
        RecyclerView list = findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.interview_qa_item_homework_to_correct, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                InterviewQAExerciseToCorrect task = tasks.get(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.nickName)).setText(task.getStudent().getNickName());
                ((TextView) row.findViewById(R.id.homework_name)).setText(task.getInterviewQuiz().getTitle());
                ((TextView) row.findViewById(R.id.question_number)).setText(String.valueOf(task.getInterviewQuiz().getTotalQuestionNum()));
                ((TextView) row.findViewById(R.id.remain_time)).setText(TimeFormatter.formatRemainTime(task.getRemainCorrectTime()));
                row.setOnClickListener(v -> takeTask(task));
            }

            @Override
            public int getItemCount() {
                return tasks.size();
            }
        };
        list.setAdapter(adapter);
        loadWorkStatus();
        loadTasks();
    }

    private void loadWorkStatus() {
        InterviewQATeacherApis.createApis().dianpingWorkStatusInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> showWorkStatus(rsp.getData()), e -> ToastUtils.show(getString(R.string.load_data_fail)));
    }

    private void showWorkStatus(WorkStatusInfo info) {
        canApportion = info != null && info.isCanApportion();
        workStatusView.setText(canApportion ? "接单中（点击暂停接单）" : "已暂停接单（点击开始接单）");
    }

    private void switchWorkStatus() {
        boolean next = !canApportion;
        InterviewQATeacherApis.createApis().setDianpingWorkStatus(next)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (Boolean.TRUE.equals(rsp.getData())) {
                        loadWorkStatus();
                    }
                }, e -> ToastUtils.show(getString(R.string.submit_failed)));
    }

    private void loadTasks() {
        InterviewQATeacherApis.createApis().remarkCorrectionList(0, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    tasks.clear();
                    if (rsp.getData() != null) {
                        tasks.addAll(rsp.getData());
                    }
                    adapter.notifyDataSetChanged();
                }, e -> ToastUtils.show(getString(R.string.load_data_fail)));
    }

    private void takeTask(InterviewQAExerciseToCorrect task) {
        InterviewQATeacherApis.createApis().dianpingTaskConfirm(task.getExerciseId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (Boolean.TRUE.equals(rsp.getData())) {
                        Router.getInstance().open(getActivity(), new RouteRequest.Builder()
                                .path("/interview/qa/teacher/correction")
                                .addParam("exerciseId", task.getExerciseId()).build());
                    } else {
                        ToastUtils.show(rsp.getMsg());
                    }
                }, e -> ToastUtils.show(getString(R.string.submit_failed)));
    }
}
