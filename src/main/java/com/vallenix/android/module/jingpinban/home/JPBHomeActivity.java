package com.vallenix.android.module.jingpinban.home;

import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.databinding.JpbHomeActivityBinding;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;

import unnamed.PrimeLectureApi;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The online premium class's home, in its plainest form: the class's study title; the avatar opens
 * the class's overview (the student's status), the calendar button its tasks by week and the
 * filter button its task search. An offline class opens the offline home instead.
 */
@Route({"/jingpinban/home"})
public class JPBHomeActivity extends BaseActivity {

    @RequestParam
    public long lectureId;
    @RequestParam
    public String tiCourse;
    @RequestParam(alternate = "fb_source")
    public String source;

    @ViewBinding
    public JpbHomeActivityBinding binding;

    public PrimeLecture lecture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.userAvatar.setOnClickListener(v -> Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                .path(String.format("/jingpinban/overall/%s", lectureId))
                .param("tiCourse", tiCourse)
                .param("lectureName", lecture == null ? null : lecture.getStudyTitle())
                .build()));
        binding.calendarFloat.setOnClickListener(v ->
                Router.getInstance().open(this, String.format("/jingpinban/%s/task/week", lectureId)));
        binding.searchFilterEntry.setOnClickListener(v -> Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                .path("/jingpinban/search/filterTask")
                .param("lectureId", lectureId)
                .build()));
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
    }
}
