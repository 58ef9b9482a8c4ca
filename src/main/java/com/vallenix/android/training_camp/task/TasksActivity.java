/*
 * Shows the camp's task ladder: it requires a CampHomeStatus request parameter, builds a
 * TasksViewModel from it, starts loading tasks and hands the model and root view to
 * TasksViewBinder. For request code 2022 it either passes a refresh request back to its caller or
 * shows the abort-pay dialog.
 */
package com.vallenix.android.training_camp.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.trial.TrialLogic;

import unnamed.ActivityFinishHelper;
import unnamed.WindowUtils;
import unnamed.TasksViewBinder;

/**
 * 绝地任务界面
 */
@Route("/trainingCamp/task")
public class TasksActivity extends BaseActivity {

    @RequestParam
    public CampHomeStatus campHomeStatus;

    public TasksViewModel viewModel;

    @Override
    public void finish() {
        super.finish();
        ActivityFinishHelper.onFinish(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.camp_task_view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose payStatus extra equals 1998 closes this screen with task_action
        // set to refresh_camp. An OK result with any other value, or with no data, does nothing,
        // and any non-OK result shows the abort-pay dialog.
        if (requestCode == 2022) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int payStatus = data.getIntExtra("payStatus", 0);
                    if (payStatus == 1998) {
                        Intent intent = new Intent();
                        intent.putExtra("task_action", "refresh_camp");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
            } else {
                TrialLogic.showAbortPayDialog(this, viewModel.getCampHomeStatus());
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the status there is nothing to load, so the screen shows a toast and closes
        // before the view model exists; the return keeps the rest of onCreate from using a null
        // status.
        if (this.campHomeStatus == null) {
            ToastUtils.showShort(R.string.illegal_call);
            finish();
            return;
        }

        viewModel = new TasksViewModel(this.campHomeStatus);
        viewModel.loadTasks();

        final ViewGroup root = findViewById(R.id.container_root);
        // The callback closes the screen whatever userVisible is.
        TasksViewBinder.bind(this, viewModel, root, userVisible -> { finish(); return null; });

        WindowUtils.applyWindow(getWindow());
    }

}
