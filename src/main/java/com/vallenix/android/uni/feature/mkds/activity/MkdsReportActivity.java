/*
 * Builds the report screen for a mock contest exercise on top of the shared old-style report
 * activity. prepareReport first runs the parent's loading, then fetches the contest's running
 * status and contest data, clears jamNotRunning when the contest appears among the running
 * entries, and loads the position report once the contest has ended and its enroll mode is
 * non-zero. createReportFragment passes the jam, position report, running flag, sheet difficulty
 * and from to MkdsReportFragment, and isDataReady holds the report back until jam is set. The
 * shared ExerciseDataManager gets the province id through a supplier that reads the currently
 * loaded report.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.os.Bundle;

import com.vallenix.android.business.advert.RecLectureWrapper;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.activity.question.OldReportActivity;
import com.vallenix.android.uni.feature.mkds.fragment.MkdsReportFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.LectureApi;
import unnamed.EventLogger;
import unnamed.ApiSubscriber;
import unnamed.ReportRouter;
import unnamed.JamDataManager;
import unnamed.LabelManager;
import unnamed.ExerciseDataManager;
import unnamed.JamStatusManager;
import unnamed.DataSource;
import unnamed.CollectionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.IoSchedulers;

/**
 * 模拟大赛报告Activity
 */
@Deprecated
public class MkdsReportActivity extends OldReportActivity {

    /**
     * Starts true and is cleared only when prepareReport finds this contest's id among the running
     * entries; the fragment receives it as its full-report flag.
     */
    protected boolean jamNotRunning = true;
    /**
     * Set in prepareReport; while it is null, isDataReady returns false no matter what the parent
     * reports.
     */
    protected Jam jam;
    /**
     * Loaded only when the contest has ended and enroll mode is non-zero; otherwise it stays null
     * and the fragment receives null.
     */
    protected PositionReport positionReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 模考大赛报告页打点
        EventLogger.logEvent(10010602L, new Object[]{"type", "行测"});
    }

    /**
     * Installs a province id supplier on the ExerciseDataManager singleton on every call,
     * replacing the one set before, and returns that manager. The supplier holds this activity
     * only through a weak reference, so the singleton does not keep a finished activity reachable;
     * once the activity is collected, the supplier yields 0.
     */
    @Override
    public DataSource getExerciseApi() {
        ExerciseDataManager manager = ExerciseDataManager.getInstance();
        final WeakReference<MkdsReportActivity> activityRef = new WeakReference<>(this);
        manager.setProvinceIdSupplier(unused -> {
            MkdsReportActivity activity = activityRef.get();
            return activity != null ? activity.getProvinceId(unused) : 0L;
        });
        return manager;
    }

    /**
     * The argument is ignored; returns 0 until exerciseReport has been loaded.
     */
    private Long getProvinceId(Void unused) {
        if(exerciseReport != null) {
            return exerciseReport.getProvinceId();
        }
        return 0L;
    }

    @Override
    public BaseExerciseReportFragment createReportFragment() {
        // Falls back to 0.0 when the exercise or its sheet has not been loaded.
        double difficulty = exercise != null && exercise.getSheet() != null
                ? exercise.getSheet().getDifficulty()
                : 0.0;
        return MkdsReportFragment.newInstance(jam, positionReport, jamNotRunning, difficulty, from);
    }

    @Override
    public boolean isDataReady() {
        return  jam != null ? super.isDataReady() : false;
    }

    /**
     * Runs the parent's preparation first, then the contest lookups. ApiException and
     * RequestAbortedException are only printed, so a failed lookup leaves jam and positionReport
     * as far as they got; if jam stays null, isDataReady keeps returning false. Other exceptions
     * propagate to the caller.
     */
    @Override
    public void prepareReport() throws Exception{
        super.prepareReport();
        try {
            // 获取当前大赛
            RunningStatus status = JamStatusManager.getInstance().getRunningStatus(tiCourse, exerciseId);
            // The jam version from the running status selects which contest data is fetched; the
            // label version is used the same way for the position report below.
            jam = JamDataManager.getInstance().getJam(tiCourse, exerciseId, status.getJamVersion());
            // The first matching id ends the loop. Example: running ids 5 and 7 with jam id 7
            // clears jamNotRunning, so no position report is requested.
            for (JamStatusInfo info : status.getRunning()) {
                if (jam.getId() == info.getId()) {
                    jamNotRunning = false;
                    break;
                }
            }

            // 如果考试结束
            if (jamNotRunning && jam.getEnrollMode() != 0) {
                // 获取模考大赛报告页标签主体
                positionReport = LabelManager.getInstance().getPositionReport(exerciseId, status.getLabelVersion(), token);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (RequestAbortedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists recommended lectures on an IO thread and delivers them on the main thread; only the
     * first item is kept in lecture, and a null wrapper or an empty list leaves lecture unchanged.
     */
    @Override
    public void requestAdvert() {
        LectureApi.listRecLectures(exerciseId, tiCourse)
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onLectureReceived((RecLectureWrapper) data);
                    }

                    public void onLectureReceived(RecLectureWrapper wrapper) {
                        // Passes the wrapper to the base subscriber's onNext before its items are
                        // read.
                        super.onNext(wrapper);
                        if (wrapper != null
                                && !CollectionUtils.isEmpty(wrapper.getItems())) {
                            lecture = wrapper.getItems().get(0);
                        }
                    }
                });
    }

    @Override
    public Exercise fetchExercise(String token) throws RequestAbortedException, ApiException {
        // Goes through getExerciseApi, so the province id supplier is installed before the
        // exercise is fetched.
        return ((ExerciseDataManager) getExerciseApi()).getExercise(getCourseId(), exerciseId, token);
    }

    /**
     * Reads the province id from exerciseReport, so a report must already be loaded. The from
     * parameter shadows the field of the same name.
     */
    @Override
    public void openReportPage(int pageId, int pageIndex, int from, int solutionFrom, int id) {
        ReportRouter.openReport(this, pageId, pageIndex, exerciseReport.getProvinceId(),
                from, solutionFrom, token);
        //查看解析时打点，参数为“错题解析”(solutionFrom=1)或“全部解析”
        if (id == 21) {
            // Any solutionFrom other than 1 is logged as 全部解析.
            String param = (solutionFrom == 1) ? "错题解析" : "全部解析";
            EventLogger.logEvent(10012604L, new Object[]{"type", param});
        }
    }

    /**
     * Adds the course id and a report path to the fragment's arguments, creating a Bundle when
     * none was set. MkdsReportFragment later reads "url" back as the native url for one share
     * type.
     */
    @Override
    public void prepareFragmentArguments(BaseExerciseReportFragment exerciseReportFragment) {
        super.prepareFragmentArguments(exerciseReportFragment);
        Bundle args = exerciseReportFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("course_id", getCourseId());
        // Locale.US keeps the numbers in ASCII digits. Example: tiCourse "xingce", course id 1,
        // exerciseId 42 and from 0 give
        // "/xingce/report/mkds?courseId=1&exerciseId=42&jamId=42&from=0".
        String url = String.format(Locale.US, "/%s/report/mkds?courseId=%d&exerciseId=%d&jamId=%d&from=%d",
                tiCourse, getCourseId(), exerciseId, exerciseId, from);
        args.putString("url", url);
        exerciseReportFragment.setArguments(args);
    }
}
