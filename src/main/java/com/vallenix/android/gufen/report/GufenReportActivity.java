package com.vallenix.android.gufen.report;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.gwy.question.exercise.report.ReportActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.Observable;
import unnamed.QuestionApi;

/** The forecast report of a score-forecast exam: the report of the user's handed-in paper of it. */
@Route({"/{tiCourse}/gufen/{mkdsId}/report", "/{tiCourse}/report/forecast"})
public class GufenReportActivity extends ReportActivity {

    @PathVariable
    @RequestParam(alternate = {"jamId"})
    public long mkdsId;

    @Override
    protected Observable<BaseRsp<ExerciseReport>> loadReport() {
        return QuestionApi.get().getJamExercise(tiCourse, mkdsId)
                .flatMap(rsp -> QuestionApi.get().getReport(tiCourse, rsp.getData().getId()));
    }
}
