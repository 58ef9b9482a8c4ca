/*
 * Drives the tasks page of the offline home. The constructor wires the title bar and the back
 * button. showLecture then fills the header, builds a TasksViewModel, a paged two-column syllabus
 * list and the task-set adapter, and fetches the notice entry. The loading dialog is closed from
 * the view model's status callback or from the paging finish event. startTaskSet needs showLecture
 * to have run first, because taskAdapter is set only in observeSyllabus.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineTasksPageBinding;
import com.vallenix.android.module.jingpinban.home.data.PopEntry;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.paging2.LoadType;
import com.vallenix.android.paging2.PagingFooterAdapter;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.InsetsListener;
import unnamed.NoticeHelper;
import unnamed.PagingConfig;
import unnamed.PagingController;
import unnamed.PagingEvent;
import unnamed.PrimeLectureApi;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SyllabusAdapter;
import unnamed.SyllabusTaskAdapter;

public class JPBOfflineTasksPageUI {
    public final String tiCourse;
    public final BaseActivity activity;
    public final JpbOfflineTasksPageBinding binding;
    /**
     * Stays null until showLecture runs observeSyllabus.
     */
    public SyllabusTaskAdapter taskAdapter;

    public JPBOfflineTasksPageUI(String tiCourse, BaseActivity activity, JpbOfflineTasksPageBinding binding) {
        this.tiCourse = tiCourse;
        this.activity = activity;
        this.binding = binding;
        binding.taskTitleBar.setOnApplyWindowInsetsListener(new InsetsListener());
        binding.taskRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                 // The title bar turns opaque white once the list has scrolled past 30dp and goes
                 // back to transparent above that. The activity uses the same threshold for the
                 // user page status bar.
                 if (recyclerView.computeVerticalScrollOffset() > DisplayUtils.dp2px(30)) {
                    binding.taskTitleBar.setBackgroundColor(0xffffffff);
                }else{
                     binding.taskTitleBar.setBackgroundColor(0x0);
                }
            }
        });
        binding.back.setOnClickListener(view -> {
            activity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    public void showLecture(@NonNull PrimeLecture lecture) {
        bindHeader(lecture);
        // The view model's status callback closes the loading dialog that was opened before this
        // lecture loaded.
        TasksViewModel tasksViewModel = new TasksViewModel(lecture, pagingStatus -> {
            activity.getDialogManager().dismissProgress();
        });
        setupPaging(lecture, tasksViewModel);
        observeSyllabus(lecture, tasksViewModel);
        loadPopEntry(lecture.getId());

    }
    /**
     * Shows the notice entry only on success; this class adds nothing for failures beyond the base
     * observer.
     */
    public final void loadPopEntry(long lectureId){
        PrimeLectureApi.getInstance().getPopEntry(lectureId)
                .subscribe(new BaseRspObserver<PopEntry>() {
                    @Override
                    public void onSuccess(@NonNull PopEntry data) {
                        NoticeHelper.show(activity, data.userNoticeEntry);
                    }
                });
    }
    /**
     * Shows the loading dialog, then asks the task adapter to open the set. taskAdapter must
     * already have been set by showLecture.
     */
    public void startTaskSet(Syllabus.TaskSet taskSet) {
        activity.getDialogManager().showProgress(activity, activity.getString(R.string.loading));
        taskAdapter.open(taskSet);
    }

    /**
     * The syllabus adapter loads a syllabus through the view model by its id. Its second callback
     * shows the loading dialog and resets the view model's start time.
     */
    public final void setupPaging(@NonNull PrimeLecture lecture, TasksViewModel tasksViewModel) {
        SyllabusAdapter syllabusAdapter = new SyllabusAdapter(tiCourse,
                lecture,
                activity.getResultLauncher(),
                l -> tasksViewModel.loadSyllabus(l.getId()),
                () -> {
                    activity.getDialogManager().showProgress(activity, activity.getString(R.string.loading));
                    tasksViewModel.resetStartTime();
                });

        syllabusAdapter.bindRecyclerView(binding.taskRecyclerView);

        PagingConfig.Builder builder = new PagingConfig.Builder();
        builder.activity(activity);
        builder.recyclerView(binding.taskRecyclerView);
        builder.adapter(syllabusAdapter);
        builder.viewModel(tasksViewModel);
        builder.spanCount(2);
        builder.footer(new PagingFooterAdapter.Factory());
        builder.listener(new PagingConfig.Listener() {
            @Override
            public void onStart(@NonNull PagingEvent.Start pagingEvent) {
                // Only the initial load puts the animated image into tasksLoading; later loads
                // skip it, since onFinish has already hidden the view.
                if (pagingEvent.getLoadType() == LoadType.INIT) {
                    ImageOptions placeOptions = new ImageOptions();
                    ImageLoader.with(activity)
                            .load(R.drawable.loading_dialog_anim).apply(placeOptions)
                            .into(binding.tasksLoading);

                    }
            }

            @Override
            public void onEmpty(@NonNull PagingEvent.Empty pagingEvent) {

            }

            @Override
            public void onFinish(@NonNull PagingEvent.Finish pagingEvent) {
                // Every finished load hides the loading image and closes the dialog, whether it
                // ended with data, empty or failed.
                binding.tasksLoading.setVisibility(View.GONE);
                activity.getDialogManager().dismissProgress();

            }
        });
        PagingConfig config = builder.build();

        new PagingController(binding.pullDownRefreshLayout, config).start();


    }

    public final void observeSyllabus(@NonNull PrimeLecture lecture, TasksViewModel tasksViewModel) {
        final SyllabusTaskAdapter adapter = new SyllabusTaskAdapter(activity, tasksViewModel);
        this.taskAdapter = adapter;
        // Each syllabus emission is bound again together with this lecture. Observing with the
        // activity ties the subscription to the activity's lifecycle.
        tasksViewModel.getSyllabusLiveData().observe(activity, syllabus -> {
            adapter.setData(syllabus, lecture);
        });

    }

    public final void bindHeader(@NonNull PrimeLecture lecture) {
        binding.taskTitle.setText(lecture.getStudyTitle());
        final long lectureId = lecture.getId();
        // The search button opens the task filter with lectureId and tiCourse. lectureTitle is
        // added only when the lecture body exists, and keCourseName only when that body also has a
        // course.
        binding.search.setOnClickListener(v -> {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder()
                    .path("/offline/jingpinban/search/filterTask")
                    .param("lectureId", lectureId)
                    .param("tiCourse", tiCourse);
            if (lecture.getLecture() != null) {
                builder.param("lectureTitle", lecture.getLecture().getTitle());
                if (lecture.getLecture().getCourse() != null) {
                    builder.param("keCourseName", lecture.getLecture().getCourse().getTitle());
                }
            }
            Router.get().open(v.getContext(), builder.build());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
