/*
 * Hosts either a task list or a statistics page for one lecture, chosen by the routed task type.
 * Types in TaskTypes.tasksPageTypes get a JPBTasksFragment that reports back to this activity as
 * its TasksListener. Every other type gets a JpbTaskStatisticsFragment. Both fragments receive the
 * lecture id and type as arguments under "lecture_id" and "task_type", the keys their
 * onActivityCreated reads. As listener, the activity makes the status bar transparent, switches
 * the light status-bar style as the list header collapses, and closes the page on request.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.utils.BaseActivityResultActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.TaskTypes;
import unnamed.TasksListener;
import unnamed.WindowUtils;

@Route({"/jingpinban/{lectureId}/tasks/{taskType}"})
public class JPBTasksActivity extends BaseActivityResultActivity implements TasksListener {

    @PathVariable
    public long lectureId;

    @PathVariable
    public int taskType;

    // isCollapse is true once the fragment's title bar has faded more than halfway toward white.
    // The light status-bar style is then set, and it is cleared again when the user scrolls back.
    @Override
    public void onCollapseChanged(boolean isCollapse) {
        if (isCollapse) {
            getBaseActivity();
            WindowUtils.setLightStatusBar(getWindow());
        } else {
            getBaseActivity();
            WindowUtils.clearLightStatusBar(getWindow());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_tasks_activity;
    }

    @Override
    public void finishPage() {
        // finishAfterTransition exists from API 21 and plays any exit transition. Older devices
        // simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getBaseActivity();
            finishAfterTransition();
        } else {
            getBaseActivity();
            finish();
        }
    }

    @Override
    public void initStatusBar() {
        getBaseActivity();
        WindowUtils.setTransparentStatusBar(getWindow());
        getBaseActivity();
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // dispatchActivityResult gets the first chance at every result. The framework's own
        // handling runs only when it returns false.
        if (!dispatchActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's own bar and list are the evaluation page's; this page's fragment has its own.
        findViewById(R.id.title_bar).setVisibility(android.view.View.GONE);
        findViewById(R.id.pull_refresh_container).setVisibility(android.view.View.GONE);

        // After recreation the fragment manager restores the earlier fragment. Building and
        // committing a new one here would place a second fragment over it.
        if (savedInstanceState != null)
            return;

        FbFragment fragment;
        // The listener is set only on the task list fragment. The statistics fragment closes
        // itself through the activity's back handling instead.
        if (TaskTypes.tasksPageTypes.contains(taskType)) {
            JPBTasksFragment jpbTasksFragment = new JPBTasksFragment();
            jpbTasksFragment.setListener(this);
            fragment = jpbTasksFragment;
        } else {
            fragment = new JpbTaskStatisticsFragment();
        }

        Bundle args = new Bundle();
        args.putLong("lecture_id", lectureId);
        args.putInt("task_type", taskType);
        fragment.setArguments(args);

        FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
        // replace removes whatever is already in R.id.container before adding the chosen fragment.
        fragmentTx.replace(R.id.container, fragment);
        fragmentTx.commit();
    }
}
