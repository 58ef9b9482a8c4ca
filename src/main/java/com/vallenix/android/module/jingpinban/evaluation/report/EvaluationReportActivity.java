package com.vallenix.android.module.jingpinban.evaluation.report;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The report of an entry evaluation.
 */
@Route({"/jingpinban/evaluation/report/{evaluationId}"})
public class EvaluationReportActivity extends BaseActivity {

    @PathVariable
    public long evaluationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(R.id.title);
        setContentView(title);
    }
}
