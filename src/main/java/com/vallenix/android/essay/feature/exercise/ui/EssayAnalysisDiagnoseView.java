package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.ubb.UbbView;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.StringUtils;

/** The diagnosis of an essay answer: what it does well, then its issues (a part without items is hidden). */
public class EssayAnalysisDiagnoseView extends FbLinearLayout {

    public EssayAnalysisDiagnoseView(Context context) {
        super(context);
    }

    public EssayAnalysisDiagnoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.essay_analysis_diagnose_view, this, true);
    }

    public void bindDiagnose(List<String> advantages, List<String> issues) {
        bind(advantages, R.id.question_analysis_advantage, R.id.question_analysis_advantage_tip, R.id.question_analysis_advantage_ubb);
        bind(issues, R.id.question_analysis_issue, R.id.question_analysis_issue_tip, R.id.question_analysis_issue_ubb);
        findViewById(R.id.question_analysis_issue_divider).setVisibility(
                CollectionUtils.isEmpty(advantages) || CollectionUtils.isEmpty(issues) ? GONE : VISIBLE);
    }

    private void bind(List<String> items, int titleId, int tipId, int ubbId) {
        int visibility = CollectionUtils.isEmpty(items) ? GONE : VISIBLE;
        findViewById(titleId).setVisibility(visibility);
        findViewById(tipId).setVisibility(visibility);
        UbbView ubb = findViewById(ubbId);
        ubb.setVisibility(visibility);
        if (visibility == VISIBLE) {
            ubb.setUbb(StringUtils.join(items, "\n"));
        }
    }
}
