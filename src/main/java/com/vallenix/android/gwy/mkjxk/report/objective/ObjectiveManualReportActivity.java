package com.vallenix.android.gwy.mkjxk.report.objective;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

/**
 * The teacher's report of a mock-exam analysis lesson without an online report ("/jam_analysis/objective_manual_report/{jamAnalysisLessonId}"). Not in the tree: written plainest, its title.
 */
@Route("/jam_analysis/objective_manual_report/{jamAnalysisLessonId}")
public class ObjectiveManualReportActivity extends BaseActivity {
    @PathVariable
    public int jamAnalysisLessonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.mkjxk_objective_manual_report_title);
        setContentView(title);
    }
}
