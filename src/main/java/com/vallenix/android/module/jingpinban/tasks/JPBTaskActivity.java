/*
 * Shows a single task as an expanded card. The lecture and task ids come from the route, and the
 * task detail is requested for them. On success the card holder binds the task. Either failure
 * path shows a toast and closes the activity, since there is nothing else to show.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.TaskApi;
import unnamed.TaskCardViewHolder;

/**
 * onCreate passes lectureId and taskId straight into the detail request, so both must already hold
 * the route's values by then.
 */
@Route("/jingpinban/lecture/{lectureId}/task/{taskId}")
public class JPBTaskActivity extends BaseActivity {

    @PathVariable
    public long lectureId;

    @PathVariable
    public long taskId;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_task_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup relies on the layout from getLayoutId already being in place once
        // super.onCreate returns.
        final View taskView = findViewById(R.id.task_item);
        final TaskCardViewHolder holder = new TaskCardViewHolder(taskView);
        TaskApi.getInstance().getTaskDetail(this.lectureId, this.taskId).subscribe(new RspObserver<Task>() {
            @Override
            public void onFailed(ApiException e) {
                // An exception-level failure shows the generic network-error text rather than the
                // exception's message, then the page closes.
                super.onFailed(e);
                ToastUtils.showShort(R.string.network_error);
                JPBTaskActivity.this.finish();
            }

            @Override
            public void onFailed(BaseRsp<Task> response) {
                // A response the server reported as failed shows the server's own message before
                // closing.
                ToastUtils.showShort(response.getMsg());
                JPBTaskActivity.this.finish();
            }

            @Override
            public void onSuccess(@NonNull Task task) {
                // The lecture id is passed with the task and the third argument is left null. The
                // card is then expanded fully, because it is the only content on this page.
                holder.bindTask(JPBTaskActivity.this.lectureId, task, null);
                holder.setExpanded(true);
            }
        });
    }
}
