/*
 * Singleton QuestionLogic for mock contests that loads a contest's exercise and report by contest
 * id and stores them through the inherited save methods. Loading the exercise also records the
 * offset between the server clock and the device clock.
 */
package com.vallenix.android.uni.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.api.mokao.MkdsExerciseApi;
import com.vallenix.android.uni.api.mokao.MkdsReportApi;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;

public class MkdsQuestionLogic extends QuestionLogic {

    private static final String LOG_TAG = MkdsQuestionLogic.class.getName();

    private static MkdsQuestionLogic instance = null;



    private MkdsQuestionLogic() {
    }

    public static MkdsQuestionLogic getInstance() {
        if (instance == null) {
            synchronized (MkdsQuestionLogic.class) {
                if (instance == null) {
                    instance = new MkdsQuestionLogic();
                }
            }
        }
        return instance;
    }

    /**
     * Here the second argument is a contest id. Example: server time 1,000,500 with local time
     * 1,000,000 stores a time delta of 500 ms. saveExercise then receives the exercise with the
     * contest id.
     */
    @Override
    public Exercise getExerciseFromServer(int courseId, int mkdsId)
            throws RequestAbortedException, ApiException {
        MkdsExerciseApi api = new MkdsExerciseApi(courseId, mkdsId);
        Exercise exercise = api.syncCall(null);
        if (exercise != null) {
            CommonLogic.getInstance()
                    .setTimeDelta(exercise.getCurrentTime() - System.currentTimeMillis());
        }
        return saveExercise(courseId, mkdsId, exercise, true);
    }

    /**
     * A DecodeResponseException is logged and gives a null return instead of propagating. The
     * report is saved only when it is not null.
     */
    @Override
    public ExerciseReport getExerciseReportFromServer(int courseId, int mkdsId)
            throws RequestAbortedException, ApiException {
        MkdsReportApi api = new MkdsReportApi(courseId, mkdsId);
        ExerciseReport report = null;
        try {
            // Unlike the exercise request, this passes the current activity to syncCall.
            report = api.syncCall(UniRuntime.getInstance().getCurrentActivity());
            if (report != null) {
                saveExerciseReport(courseId, mkdsId, report);
            }
        } catch (DecodeResponseException e) {
            L.e(LOG_TAG, e.getMessage());
        }
        return report;
    }
}
