package com.vallenix.android.module.jingpinban.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.common.OwnTeacher;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.module.jingpinban.databinding.JpbHomeActivityBinding;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PagingController;
import unnamed.PrimeLectureAdapter;
import unnamed.PrimeLectureApi;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TaskListItem;

/**
 * The online premium class's home: the class's study title over its list (the teacher group, the
 * day the list starts at, then the class's tasks by day); the avatar opens the class's overview (the
 * student's status), the calendar button (and the list's) the study calendar, whose picked day the
 * list then starts at, and the filter button its task search. An offline class opens the offline
 * home instead.
 */
@Route({"/jingpinban/home"})
public class JPBHomeActivity extends BaseActivity implements PrimeLectureAdapter.ActionListener {
    private static final int REQUEST_CALENDAR = 115;

    @RequestParam
    public long lectureId;
    @RequestParam
    public String tiCourse;
    @RequestParam(alternate = "fb_source")
    public String source;

    @ViewBinding
    public JpbHomeActivityBinding binding;

    public PrimeLecture lecture;
    public HomeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.userAvatar.setOnClickListener(v -> Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                .path(String.format("/jingpinban/overall/%s", lectureId))
                .param("tiCourse", tiCourse)
                .param("lectureName", lecture == null ? null : lecture.getStudyTitle())
                .build()));
        binding.calendarFloat.setOnClickListener(v -> onCalendarClick(lecture));
        binding.searchFilterEntry.setOnClickListener(v -> Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                .path("/jingpinban/search/filterTask")
                .param("lectureId", lectureId)
                .build()));
        if (lectureId > 0) {
            loadLecture();
            return;
        }
        // Opened for a course (the home menu's tile: tiCourse, no lecture id): the user's class of
        // that course, a selected online one first, then any online one, then the first.
        PrimeLectureApi.getInstance().listLectures(tiCourse, null, 0, 10, -1)
                .subscribe(new ApiObserverNew<BaseRsp<List<PrimeLectureItem>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<PrimeLectureItem>> rsp) {
                        List<PrimeLectureItem> lectures = rsp.getData();
                        if (CollectionUtils.isEmpty(lectures)) {
                            finish();
                            return;
                        }
                        PrimeLectureItem picked = lectures.get(0);
                        for (PrimeLectureItem item : lectures) {
                            if (item.isOnline() && (item.isSelected() || !picked.isOnline())) {
                                picked = item;
                            }
                        }
                        lectureId = picked.getId();
                        loadLecture();
                    }
                });
    }

    private void loadLecture() {
        PrimeLectureApi.getInstance().getPrimeLecture(lectureId)
                .subscribe(new ApiObserverNew<BaseRsp<PrimeLecture>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<PrimeLecture> rsp) {
                        showLecture(rsp.getData());
                    }
                });
    }

    public final void showLecture(PrimeLecture lecture) {
        if (lecture.getLecture() != null && !lecture.getLecture().isOnline()) {
            Router.getInstance().open(this, RouterUtils.buildJingpinbanHomeRequest(tiCourse, lecture.getId(), false, source));
            finish();
            return;
        }
        this.lecture = lecture;
        binding.studyTitle.setText(lecture.getStudyTitle());
        RecyclerView list = new RecyclerView(this);
        binding.content.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewModel = new HomeViewModel(lecture);
        PrimeLectureAdapter adapter = new PrimeLectureAdapter(this, viewModel, viewModel::loadNextPage, lecture, list,
                source, true).setActionListener(this);
        PagingController<TaskListItem, Long, RecyclerView.ViewHolder> paging = new PagingController<>();
        paging.setContainer(list);
        paging.bind(this, viewModel, adapter, true);
    }

    @Override
    public void onTeacherClick(OwnTeacher teacher) {
        if (teacher.getTeacher() != null) {
            RouterUtils.openChat(this, teacher.getTeacher().getUserId());
        }
    }

    @Override
    public void onBackToday() {
        viewModel.resetStartTime();
    }

    @Override
    public void onCalendarClick(PrimeLecture lecture) {
        Router.getInstance().open(this, String.format("/jingpinban/%s/task/week", lectureId), REQUEST_CALENDAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CALENDAR && resultCode == RESULT_OK && data != null && viewModel != null) {
            viewModel.setStartTime(data.getLongExtra("dayTime", 0));
        }
    }
}
