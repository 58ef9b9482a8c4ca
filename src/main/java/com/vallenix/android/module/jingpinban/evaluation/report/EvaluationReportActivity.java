package com.vallenix.android.module.jingpinban.evaluation.report;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.common.PrimeEvaluation;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

/**
 * The report of an entry evaluation, in its plainest form: the evaluation's title, then each
 * subject's suggestion with the teacher who gave it.
 */
@Route({"/jingpinban/evaluation/report/{evaluationId}"})
public class EvaluationReportActivity extends BaseActivity {

    @PathVariable
    public long evaluationId;

    public LinearLayout content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setId(R.id.container);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        JPBKeApi.getInstance().getPrimeEvaluation(evaluationId).subscribe(new RspObserver(this) {
            @Override
            public void onSuccess(Object data) {
                showReport((PrimeEvaluation) data);
            }
        });
    }

    public final void showReport(PrimeEvaluation evaluation) {
        content.removeAllViews();
        addLine(evaluation.getTitle());
        if (evaluation.getEvaluationSuggests() == null) {
            return;
        }
        for (PrimeEvaluation.EvaluationSuggest suggest : evaluation.getEvaluationSuggests()) {
            String subject = suggest.getSubject() == null ? "" : suggest.getSubject().getTitle();
            String teacher = suggest.getTeacher() == null ? "" : suggest.getTeacher().getName();
            addLine(subject + " · " + teacher + "：" + suggest.getSuggest());
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }
}
