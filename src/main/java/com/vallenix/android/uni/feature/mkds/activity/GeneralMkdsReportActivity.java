/*
 * Builds a score report screen whose data comes from several blocking loads. prepareReport fetches
 * the global data version, loads the jam with its jamVersion and, only when the jam's enroll mode
 * is non-zero, loads a position report with the labelVersion. isDataReady stays false until the
 * jam is loaded, and createReportFragment then hands score, jam, position report and from to
 * UnionJamReportFragment. prepareFragmentArguments adds the course id and a report URL to whatever
 * arguments the base class already set.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.activity.question.OldReportActivity;
import com.vallenix.android.uni.feature.mkds.fragment.UnionJamReportFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;

import java.util.Locale;

import unnamed.EventLogger;
import unnamed.DataSource;
import unnamed.ExerciseDataManager;
import unnamed.Router;
import unnamed.JamDataManager;
import unnamed.LabelManager;
import unnamed.ToastUtils;

public class GeneralMkdsReportActivity extends OldReportActivity {

    /**
     * Filled by Router.inject at the start of onCreate, so it only holds the requested value after
     * that call.
     */
    @RequestParam
    private double xingceScore = 0;

    private Jam jam;

    private PositionReport positionReport;

    @Override
    public boolean isDataReady() {
        // jam stays null when prepareReport caught an ApiException, so in that case the report
        // never counts as ready.
        return jam != null && super.isDataReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the check below, so xingceScore already holds the requested value
        // when it is tested.
        Router.getInstance().inject(this);
        // A negative score closes the screen right after super.onCreate.
        if (xingceScore < 0) {
            super.onCreate(savedInstanceState);
            ToastUtils.show(getString(2131690065));
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        EventLogger.log(10010602L, "type", "联合");
    }

    @Override
    public DataSource getExerciseApi() {
        return ExerciseDataManager.getInstance();
    }

    @Override
    public BaseExerciseReportFragment createReportFragment() {
        return UnionJamReportFragment.newInstance(xingceScore, jam, positionReport, from);
    }

    @Override
    public void prepareReport() throws Exception {
        try {
            // blockingSingle waits on the calling thread until the version arrives.
            GlobalVersion globalVersion = Api.get(tiCourse).globalDataVersion().blockingSingle();

            jam = JamDataManager.getInstance().getJam(tiCourse, exerciseId, globalVersion.jamVersion);
            // With enroll mode 0, positionReport stays null and is passed to the fragment as null.
            if (jam.getEnrollMode() != 0) {
                positionReport = LabelManager.getInstance().getPositionReport(exerciseId, globalVersion.labelVersion, token);
            }
        } catch (ApiException e) {
            // The ApiException is only printed and not rethrown, which leaves jam null and keeps
            // isDataReady false.
            e.printStackTrace();
        }
    }

    @Override
    public Exercise fetchExercise(String token) throws RequestAbortedException, ApiException {
        // The token argument is not used; the exercise is read through the jam exercise lookup
        // with the flag false.
        return ExerciseDataManager.getInstance().getJamExercise(getCourseId(), exerciseId, false);
    }

    @Override
    public boolean shouldFetchExercise() {
        return false;
    }

    @Override
    public void prepareFragmentArguments(BaseExerciseReportFragment fragment) {
        super.prepareFragmentArguments(fragment);

        Bundle args = fragment.getArguments();
        // The bundle set by super.prepareFragmentArguments is reused, so its entries are kept
        // beside the two added here.
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("course_id", getCourseId());
        // Locale.US fixes the decimal point, and %f prints six decimals, so a score of 85.5
        // becomes 85.500000; exerciseId fills both the exerciseId and the jamId query values.
        args.putString("url", String.format(Locale.US, "/%s/report/unionMkds" +
                "?courseId=%d&exerciseId=%d&from=%d&xingceScore=%f&jamId=%d", tiCourse, getCourseId(),
                exerciseId, from, xingceScore, exerciseId));

        fragment.setArguments(args);
    }
}
