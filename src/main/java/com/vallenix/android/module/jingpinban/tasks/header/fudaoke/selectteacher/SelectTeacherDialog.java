/*
 * Shows a dialog that lists teachers, each with a round avatar, name and subject, and opens a
 * teacher's page when a row is tapped. The list either comes in through the constructor or is
 * fetched by lecture id the first time the dialog is shown. onCreate binds the RecyclerView and
 * sets its spacing, show() then calls loadTeachers while no list is in place, and TeacherAdapter
 * feeds ViewHolder rows. dataLoaded is the shared flag that keeps a successful load from being
 * repeated on later shows.
 */
package com.vallenix.android.module.jingpinban.tasks.header.fudaoke.selectteacher;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.header.fudaoke.descrip.FudaokeTimeDes;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.EventLogger;
import unnamed.JpbApiFactory;

public class SelectTeacherDialog extends BaseDialog {

    @BindView
    public RecyclerView recyclerView;

    public FbActivity activity;
    public long lectureId;

    /**
     * Null when the dialog is built with a lecture id; loadTeachers checks it to choose between
     * using it and fetching.
     */
    public List<FudaokeTimeDes.Teachers> teachers;

    /**
     * Set only once a list reaches the adapter; a failed fetch leaves it false, so the next show()
     * tries again.
     */
    public boolean dataLoaded;

    public SelectTeacherDialog(@NonNull FbActivity activity, @NonNull DialogManager dialogManager, @NonNull List<FudaokeTimeDes.Teachers> teachers) {
        super(activity, dialogManager, null);
        this.activity = activity;
        this.teachers = teachers;
    }

    public SelectTeacherDialog(@NonNull FbActivity activity, @NonNull DialogManager dialogManager, long lectureId) {
        super(activity, dialogManager, null);
        this.activity = activity;
        this.lectureId = lectureId;
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing example: with 4 rows, row 0 gets 30dp top and 15dp bottom, rows 1 and 2 get 15dp
        // bottom, and row 3 gets 30dp bottom. A single row takes the first branch, so it gets 30dp
        // top and 15dp bottom.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int totalCount = parent.getAdapter().getItemCount();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.top = DisplayUtils.dp2px(30);
                    outRect.bottom = DisplayUtils.dp2px(15);
                } else if (childAdapterPosition == totalCount - 1){
                    outRect.bottom = DisplayUtils.dp2px(30);
                } else {
                    outRect.bottom = DisplayUtils.dp2px(15);
                }
            }
        });
    }

    public final void loadTeachers() {
        if (teachers != null) {
            dataLoaded = true;
            recyclerView.setAdapter(new TeacherAdapter(teachers));
        } else {
            // The spinner uses its own DialogManager tied to the activity lifecycle, not the one
            // passed to the constructor.
            DialogManager dm = new DialogManager(activity.getLifecycle());
            dm.showProgress(activity, "");

            // The fetched teachers list is not stored in the teachers field; it goes straight into
            // a new adapter.
            JpbApiFactory.getApi().getFudaokeTimeDes(lectureId)
                    .subscribe(new ApiObserverNew<BaseRsp<FudaokeTimeDes>>(activity) {
                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            dm.dismissProgress();
                        }

                        @Override
                        public void onSuccess(BaseRsp<FudaokeTimeDes> rsp) {
                            dataLoaded = true;
                            dm.dismissProgress();
                            recyclerView.setAdapter(new TeacherAdapter(rsp.getData().teachers));
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.jpb_fudaoke_select_teacher_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        setupRecyclerView();

        // Tapping the root view outside the rows, which have their own click handlers, dismisses
        // the dialog.
        view.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void show() {
        super.show();
        if (!dataLoaded) {
            loadTeachers();
        }
    }

    public class TeacherAdapter extends RecyclerView.Adapter {

        public List<FudaokeTimeDes.Teachers> teachers;

        public TeacherAdapter(List<FudaokeTimeDes.Teachers> teachers) {
            this.teachers = teachers;
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bind(teachers.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * SelectTeacherDialog$ViewHolder_ViewBinding. As an inner class it can call the dialog's
     * dismiss and use its activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        public ImageView avatar;

        @BindView
        public TextView name;

        @BindView
        public TextView subject;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_fudaoke_select_teacher_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(FudaokeTimeDes.Teachers t) {
            Teacher teacher = t.teacher;
            // Requests the avatar URL sized 55dp square and circle-crops the image into avatar.
            ImageLoader.with(itemView)
                    .load(teacher.getAvatarUrl(DisplayUtils.dp2px(55), DisplayUtils.dp2px(55)))
                    .apply(new ImageOptions()
                            .circleCrop()
                    )
                    .into(avatar);
            name.setText(teacher.getName());
            // The label is the subject title followed by the fixed text 老师.
            subject.setText(t.subject.title + "老师");

            // A row tap opens the teacher page for this teacher's user id, closes the dialog and
            // logs event 60010103.
            itemView.setOnClickListener(v -> {
                RouterUtils.openTeacherPage(activity, teacher.getUserId());
                dismiss();
                EventLogger.logEvent(60010103L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
