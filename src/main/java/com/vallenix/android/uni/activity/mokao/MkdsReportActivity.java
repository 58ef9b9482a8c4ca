/*
 * Shows the report for a finished mock exam by reusing the shared report screen with exam question
 * logic and an exam report fragment. After the base data load, syncLoadData fetches the latest
 * exam info and uses its version to get this exercise's MkdsInfo and position score.
 * isAllDataPrepared stays false until MkdsInfo is present. Links to a solution open the mock-exam
 * solution screen.
 */
package com.vallenix.android.uni.activity.mokao;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.activity.question.ReportActivity;
import com.vallenix.android.uni.feature.mkds.ActivityUtils;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.uni.feature.mkds.logic.MkdsInfoLogic;
import com.vallenix.android.uni.feature.mkds.logic.MkdsLatestLogic;
import com.vallenix.android.uni.feature.mkds.logic.MkdsPositionScoreLogic;
import com.vallenix.android.uni.fragment.MkdsReportFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.logic.MkdsQuestionLogic;
import com.vallenix.android.uni.logic.QuestionLogic;

public class MkdsReportActivity extends ReportActivity {
    private MkdsInfo mkdsData;
    private MkdsPositionScore mkdsPositionScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected QuestionLogic getQuestionLogic() {
        return MkdsQuestionLogic.getInstance();
    }

    @Override
    protected BaseExerciseReportFragment genReportFragment() {
        return MkdsReportFragment.newInstance(mkdsData, mkdsPositionScore);
    }

    @Override
    protected boolean isAllDataPrepared() {
        return mkdsData != null && super.isAllDataPrepared();
    }

    @Override
    protected void syncLoadData() throws Exception {
        super.syncLoadData();

        // API and abort errors are only printed. This leaves mkdsData null and keeps
        // isAllDataPrepared false, instead of failing the load.
        try {
            MkdsLatestInfo latestInfo = MkdsLatestLogic.getInstatnce().getFromServerSync();
            mkdsData = MkdsInfoLogic.getInstatnce().getFromServerIfNeeded(exerciseId, latestInfo.getJamVersion());
            mkdsPositionScore = MkdsPositionScoreLogic.getInstance().getFromServerIfNeed(exerciseId);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (RequestAbortedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isRenderEmptyReport() {
        return true;
    }

    @Override
    protected void toSolution(int courseId, int exerciseId, int questionIndex, int mode, int from) {
        // The from argument is not passed on.
        ActivityUtils.toMkdsSolution(this, courseId, exerciseId, questionIndex, mode);
    }
}
