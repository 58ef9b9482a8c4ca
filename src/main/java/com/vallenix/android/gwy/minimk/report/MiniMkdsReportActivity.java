package com.vallenix.android.gwy.minimk.report;

import android.view.ViewGroup;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.gwy.minimk.TiApis;
import com.vallenix.android.gwy.question.exercise.report.ReportActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import io.reactivex.Observable;

/**
 * The report of a mini mock exam the user handed in, as the mini mock exam's report service gives it, under
 * the exam's own title block (the user's standing among its candidates).
 */
@Route({"/{tiCourse}/report/minimkds/{exerciseId}", "/{tiCourse}/report/minimkds"})
public class MiniMkdsReportActivity extends ReportActivity {

    @RequestParam
    public String paramToken;

    @Override
    protected Observable<BaseRsp<ExerciseReport>> loadReport() {
        return TiApis.create().report(tiCourse, exerciseId, paramToken).map(report -> {
            BaseRsp<ExerciseReport> rsp = new BaseRsp<>();
            rsp.setData(report);
            return rsp;
        });
    }

    @Override
    protected void renderTitle(ViewGroup content, ExerciseReport report) {
        new TitleRender(this, this, content).add(new TitleRender.Data(report));
    }
}
