/*
 * Hosts the offline task screens for one lecture and task type, both taken from the route path. On
 * first creation it picks JPBOfflineTasksFragment for list task types and
 * JPBOfflineTaskStatisticsFragment otherwise. It registers itself as that fragment's
 * OfflineTaskCallback and passes the ids as arguments. The callback methods close the activity and
 * set the status bar's style.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.utils.BaseActivityResultActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import androidx.fragment.app.FragmentTransaction;
import unnamed.OfflineTaskCallback;
import unnamed.TaskTypes;
import unnamed.WindowUtils;

@Route("/offline/jingpinban/{lectureId}/tasks/{taskType}")
public class JPBOfflineTasksActivity extends BaseActivityResultActivity implements OfflineTaskCallback {

    @PathVariable
    public long lectureId;

    @PathVariable
    public int taskType;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_offline_asks_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state skips this block, because the FragmentManager re-adds the earlier
        // fragment itself.
        if (savedInstanceState == null) {
            FbFragment fragment = null;
            // Membership in TaskTypes.LIST_TASK_TYPES alone decides which fragment is shown.
            if (TaskTypes.LIST_TASK_TYPES.contains(taskType)) {
                JPBOfflineTasksFragment tasksFragment = new JPBOfflineTasksFragment();
                tasksFragment.setCallback(this);
                fragment = tasksFragment;
            } else {
                JPBOfflineTaskStatisticsFragment jpbOfflineTaskStatisticsFragment = new JPBOfflineTaskStatisticsFragment();
                jpbOfflineTaskStatisticsFragment.setCallback(this);
                fragment = jpbOfflineTaskStatisticsFragment;
            }
            // These keys must match the ones the fragments read in onActivityCreated.
            Bundle bundle = new Bundle();
            bundle.putLong("lecture_id", lectureId);
            bundle.putInt("task_type", taskType);
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment);
            ft.commit();
        }
    }

    @Override
    public void close() {
        // From Lollipop on, finishAfterTransition lets any shared-element return transition play
        // before the activity finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getBaseActivity();
            finishAfterTransition();
        } else {
            getBaseActivity();
            this.finish();
        }
    }

    @Override
    public void setStatusBarDark() {
        getBaseActivity();
        WindowUtils.setDarkMode(getWindow());
    }

    @Override
    public void initStatusBar() {
        getBaseActivity();
        WindowUtils.setTranslucentStatusBar(getWindow());
        getBaseActivity();
        WindowUtils.setStatusBarColor(getWindow(), android.graphics.Color.TRANSPARENT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that dispatchActivityResult handles stop here; all others go to the default
        // handling.
        if (dispatchActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
