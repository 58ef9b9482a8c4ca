package com.vallenix.android.module.vip_lecture.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip_lecture.VIPLectureKeApis;
import com.vallenix.android.module.vip_lecture.home.data.VIPLecture;
import com.vallenix.android.module.vip_lecture.home.progress.VIPLectureProgress;
import com.vallenix.android.module.vip_lecture.home.progress.VIPLectureProgressActivity;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The VIP lecture's home (/{tiCourse}/vip_lecture/home), in its plainest form: the lecture's
 * evaluation and day plans, each with its subject and whether it is done, the list opening at the
 * target the progress sheet hands over (a day plan, else the first plan of the subject or phase;
 * phase Long.MAX_VALUE is the evaluation); the progress button opens the progress sheet. Opened
 * without a lecture (the home menu's tile), it shows the user's latest VIP lecture of the course.
 */
public class VIPLectureHomeActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @RequestParam
    public long lectureId;
    @RequestParam
    public long targetPhaseId;
    @RequestParam
    public long targetSubjectId;
    @RequestParam
    public long targetDayPlanId;

    public ListView dayPlans;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_lecture_home_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayPlans = findViewById(R.id.vip_lecture_day_plans);
        findViewById(R.id.vip_lecture_progress).setOnClickListener(v -> startActivity(
                new Intent(this, VIPLectureProgressActivity.class)
                        .putExtra("tiCourse", tiCourse).putExtra("lectureId", lectureId)));
        if (lectureId > 0) {
            loadProgress();
            return;
        }
        VIPLectureKeApis.createVIPLectureKeApis().getLatestLecture(tiCourse).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<VIPLecture>() {
                    @Override
                    public void onSuccess(VIPLecture lecture) {
                        lectureId = lecture.getId();
                        loadProgress();
                    }
                });
    }

    private void loadProgress() {
        VIPLectureKeApis.createVIPLectureKeApis().getProgress(lectureId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RspObserver<VIPLectureProgress>() {
                    @Override
                    public void onSuccess(VIPLectureProgress progress) {
                        showProgress(progress);
                    }
                });
    }

    private void showProgress(VIPLectureProgress progress) {
        List<String> rows = new ArrayList<>();
        int target = 0;
        boolean found = false;
        if (progress.getEvaluation() != null) {
            rows.add(progress.getEvaluation().getTitle() + (progress.getEvaluation().getStatus() == 1
                    ? " " + getString(R.string.vip_lecture_done) : ""));
        }
        for (VIPLectureProgress.Phase phase : progress.getPhases()) {
            for (VIPLectureProgress.PhaseSubject subject : phase.getSubjects()) {
                // A plan whose subject is missing is still listed, by its own title.
                VIPLectureProgress.Subject named = subject.getSubject();
                for (VIPLectureProgress.DailyPlan plan : subject.getDailyPlans()) {
                    if (!found && isTarget(phase.getPhaseId(), named == null ? 0 : named.getId(), plan.getPlanId())) {
                        target = rows.size();
                        found = true;
                    }
                    rows.add((named == null ? "" : named.getName() + " · ") + plan.getTitle()
                            + (plan.isFinished() ? " " + getString(R.string.vip_lecture_done) : ""));
                }
            }
        }
        dayPlans.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, rows));
        dayPlans.setItemChecked(target, true);
        dayPlans.setSelection(target);
    }

    /** Whether the plan is where the list opens: the target plan, else the first of the target subject or phase. */
    private boolean isTarget(long phaseId, long subjectId, long planId) {
        if (targetDayPlanId > 0) {
            return planId == targetDayPlanId;
        }
        return targetPhaseId > 0 && targetPhaseId != Long.MAX_VALUE && phaseId == targetPhaseId
                && (targetSubjectId <= 0 || subjectId == targetSubjectId);
    }
}
