/*
 * Shows a diagnosis as two sections, advantages and issues, each made of a label and an indented
 * UBB body, and hides any section whose text is empty. The ButterKnife fields are bound in init,
 * so setDiagnoseContent only works after init has run. setDiagnoseContent joins each string array
 * into one text and uses that text for both the visibility choice and the content. The divider
 * appears only when both sections are shown.
 */
package com.vallenix.android.question.common.ui.shenlun.my_answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;
import com.vallenix.android.ubb.UbbView;

import unnamed.StringUtils;

/**
 * 我的答案中综合诊断解析的页面展示
 */

public class ShenlunMyAnswerDiagnoseView extends FbLinearLayout {
    @BindView
    TextView issueLabelView;
    @BindView
    UbbView issueUbbView;
    @BindView
    View dividerView;
    @BindView
    TextView advantageLabelView;
    @BindView
    UbbView advantageUbbView;

    public ShenlunMyAnswerDiagnoseView(Context context) {
        super(context);
    }

    public ShenlunMyAnswerDiagnoseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ShenlunMyAnswerDiagnoseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The layout comes from getLayoutId so that a subclass can supply a different layout with
        // the same view ids. Passing true attaches the inflated views to this container, which
        // ButterKnife.bind must then find.
        inflater.inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        // Both bodies get an indent of 2 here, once, so each later setUbb call renders with that
        // indent.
        advantageUbbView.setIndent(2);
        issueUbbView.setIndent(2);
    }

    /**
     * Each array is joined into a single string. If the joined text is empty, that section's label
     * and body are set to GONE. Otherwise both are made visible and the body gets the joined text
     * as UBB.
     */
    public void setDiagnoseContent(String[] advantages, String[] issues) {
        advantageUbbView.setVisibility(VISIBLE);
        issueUbbView.setVisibility(VISIBLE);
        String advantage = StringUtils.join(advantages);
        if (StringUtils.isEmpty(advantage)) {
            advantageLabelView.setVisibility(GONE);
            advantageUbbView.setVisibility(GONE);
        } else {
            advantageLabelView.setVisibility(VISIBLE);
            advantageUbbView.setVisibility(VISIBLE);
            advantageUbbView.setUbb(advantage);
        }
        String issue = StringUtils.join(issues);
        if (StringUtils.isEmpty(issue)) {
            dividerView.setVisibility(GONE);
            issueLabelView.setVisibility(GONE);
            issueUbbView.setVisibility(GONE);
        } else {
            // The divider sits between the two sections, so it is shown only when the advantage
            // text is also non-empty; with issues alone it stays GONE.
            dividerView.setVisibility(StringUtils.isEmpty(advantage) ? GONE : VISIBLE);
            issueLabelView.setVisibility(VISIBLE);
            issueUbbView.setVisibility(VISIBLE);
            issueUbbView.setUbb(issue);
        }
    }

    protected int getLayoutId() {
        return R.layout.shenlun_my_answer_diagnose_view;
    }
}
