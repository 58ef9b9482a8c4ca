/*
 * Dialog that loads a course's task subjects and shows them in a three-column grid to pick from.
 * onCreate inflates and binds the layout, shows the activity's progress indicator and requests the
 * selection for courseId. On success it hides the progress and attaches a TaskFilterAdapter seeded
 * with selectedSubjectId. A pick goes to callback and closes the dialog.
 */
package com.vallenix.android.module.jingpinban.tasks.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.TaskSelection;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DataConsumer;
import unnamed.JingpinbanApi;
import unnamed.BaseDialog;

public class TaskFilterDialog extends BaseDialog {

    public long courseId;
    public long selectedSubjectId;
    public DataConsumer<TaskSelection.Subject> callback;
    public FbActivity activity;

    @BindView
    public View cover;

    @BindView
    public RecyclerView recyclerView;

    public TaskFilterDialog(@NonNull FbActivity context, long courseId, long selectedSubjectId, DataConsumer<TaskSelection.Subject> callback) {
        super(context, context.getDialogManager(), null);
        this.activity = context;
        this.courseId = courseId;
        this.selectedSubjectId = selectedSubjectId;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.jpb_task_filter_dialog, null);
        setContentView(view);
        // Binds cover and recyclerView; the success callback below needs recyclerView.
        ButterKnife.bind(this, view);

        // Progress runs through the host activity's dialog manager, so each outcome of the request
        // dismisses it explicitly.
        this.activity.getDialogManager().showProgress(activity, "");
        JingpinbanApi.getInstance().getTaskSelection(courseId).subscribe(new ApiObserverNew<BaseRsp<TaskSelection>>(activity) {

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                activity.getDialogManager().dismissProgress();
            }

            @Override
            public void onSuccess(BaseRsp<TaskSelection> rsp) {
                activity.getDialogManager().dismissProgress();
                TaskSelection selection = rsp.getData();
                TaskFilterAdapter adapter = new TaskFilterAdapter(selection.subjects, selectedSubjectId, subject -> {
                    // With a null callback, a pick only moves the highlight and the dialog stays
                    // open.
                    if (callback != null) {
                        callback.accept(subject);
                        TaskFilterDialog.this.dismiss();
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                recyclerView.setAdapter(adapter);
            }
        });
        // Clicks on the root view dismiss without calling callback.
        view.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
