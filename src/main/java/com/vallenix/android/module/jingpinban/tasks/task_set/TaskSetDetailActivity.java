/*
 * Shows the details of one task set in a vertical list and reloads them from the server each time
 * the screen resumes. The three @PathVariable fields match the placeholders of the route path and
 * are passed to the request and the adapter. onCreate builds the adapter in initViews, and
 * onResume, which the activity lifecycle runs afterwards, fetches data into it.
 */
package com.vallenix.android.module.jingpinban.tasks.task_set;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.WindowUtils;
import unnamed.TaskSetAdapter;
import unnamed.JpbApiFactory;

@Route({"/jingpinban/taskSet/{lectureId}/{taskSetId}/{type}"})
public class TaskSetDetailActivity extends BaseActivity {
    @PathVariable
    public long lectureId;
    @PathVariable
    public long taskSetId;
    @PathVariable
    public int type;
    @BindView
    public RecyclerView taskSetList;
    @BindView
    public ImageView backIcon;

    public TaskSetAdapter taskSetAdapter;

    @Override
    public void initStatusBar() {
        WindowUtils.setTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), android.R.color.transparent);
        WindowUtils.setStatusBarLightMode(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_task_set_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so returning to this screen fetches the
        // task set again.
        loadTaskSets();
    }

    public final void loadTaskSets() {
        getActivity();
        // Progress is shown on the inherited dialogManager and hidden in onFinish rather than in
        // onSuccess.
        dialogManager.showProgress(this, getString(R.string.loading));
        JpbApiFactory.getApi().getTaskSetDetail(lectureId, taskSetId)
                .subscribe(new ApiObserverNew<BaseRsp<TaskSetDetail>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismissProgress();
                    }

                    @Override
                    public void onSuccess(BaseRsp<TaskSetDetail> taskSetBaseRsp) {
                        // Hands the whole TaskSetDetail to the adapter created in initViews, which
                        // must already exist by this point.
                        taskSetAdapter.setData(taskSetBaseRsp.getData());
                    }
                });
    }

    public final void initViews() {
        backIcon.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // lectureId and type go to the adapter here, while taskSetId is only used by the request.
        taskSetAdapter = new TaskSetAdapter(lectureId, type);
        taskSetList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        taskSetList.setAdapter(taskSetAdapter);
    }
}
