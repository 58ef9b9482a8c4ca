package com.vallenix.android.module.jingpinban.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.OwnTeacher;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.home.calendar.StudyCalendarDialog;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.PrimeLectureApi;
import unnamed.TaskActions;

/**
 * The class's study calendar: its title under the study calendar sheet (the class's teacher and its
 * phases, each phase's task sets by day), from the lecture and its plan. Picking a day's task set
 * hands the day (dayTime) back to the caller; closing the sheet closes the screen.
 */
@Route({"/jingpinban/{lectureId}/task/week"})
public class TaskCalendarActivity extends BaseActivity implements TaskActions.Callback {

    @PathVariable
    public long lectureId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        title.setText(R.string.jpb_task_calendar_title);
        setContentView(title);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof StudyCalendarDialog && !isFinishing()) {
                    finish();
                }
            }
        }, false);
        PrimeLectureApi.getInstance().getPrimeLecture(lectureId)
                .subscribe(new ApiObserverNew<BaseRsp<PrimeLecture>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<PrimeLecture> rsp) {
                        loadSyllabus(rsp.getData());
                    }
                });
    }

    private void loadSyllabus(PrimeLecture lecture) {
        PrimeLectureApi.getInstance().getSyllabus(lectureId)
                .subscribe(new ApiObserverNew<BaseRsp<Syllabus>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Syllabus> rsp) {
                        StudyCalendarDialog.newInstance(rsp.getData(), lectureId, teacherInCharge(lecture),
                                System.currentTimeMillis()).show(getSupportFragmentManager(), "study_calendar");
                    }
                });
    }

    /** The class's teacher for the calendar's header: the one in charge, else the first. */
    public static OwnTeacher teacherInCharge(PrimeLecture lecture) {
        if (lecture == null || lecture.getExclusiveTeachers() == null || lecture.getExclusiveTeachers().getTeachers() == null) {
            return null;
        }
        OwnTeacher first = null;
        for (OwnTeacher teacher : lecture.getExclusiveTeachers().getTeachers()) {
            if (teacher.isInCharge()) {
                return teacher;
            }
            first = first == null ? teacher : first;
        }
        return first;
    }

    @Override
    public void openTaskSet(Syllabus.TaskSet taskSet) {
        setResult(RESULT_OK, new Intent().putExtra("dayTime", taskSet.getDayTime()));
        finish();
    }
}
