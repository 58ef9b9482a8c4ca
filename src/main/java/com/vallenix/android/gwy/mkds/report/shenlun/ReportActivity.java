package com.vallenix.android.gwy.mkds.report.shenlun;

import android.os.Bundle;

import com.vallenix.android.essay.feature.jam.activity.EssayJamReportActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.Router;

/**
 * The essay mock exam's report ("/shenlun/mkds/{mkdsId}/report", "/shenlun/report/mkds?jamId="), under
 * the name the mkds route table gives it: the tree's {@link EssayJamReportActivity}, which reads the
 * exam's id as its exerciseId.
 */
public class ReportActivity extends EssayJamReportActivity {

    @PathVariable
    @RequestParam(alternate = {"jamId"})
    public long mkdsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen's fields are filled first, so the exam's id stands as the exercise's before the report loads.
        Router.getInstance().inject(this);
        if (exerciseId <= 0) {
            exerciseId = mkdsId;
        }
        super.onCreate(savedInstanceState);
    }
}
