/*
 * Shows an essay question's reference answer as selectable UBB text in one expandable card. init
 * inflates the layout and binds the card. setUbbHandler stores the delegate and scroll container
 * that showSolution passes to the UBB view, so it must run before showSolution for them to apply.
 */
package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.ExpandableCardView;

import unnamed.UbbImageProcessor;
import unnamed.UbbDelegate;
import unnamed.StringUtils;

public class EssaySolutionPanel extends FbLinearLayout {

    @BindView
    ExpandableCardView solutionCardView;

    /**
     * Null until setUbbHandler runs; they are read only when showSolution builds its view.
     */
    private UbbDelegate ubbDelegate;
    private ViewGroup scrollView;

    public EssaySolutionPanel(Context context) {
        super(context);
    }

    public EssaySolutionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssaySolutionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The bind call follows inflation because the card is found in the tree that was just
        // attached.
        inflater.inflate(R.layout.essay_solution_panel, this, true);
        ButterKnife.bind(this);
    }

    public void showSolution(ShenlunQuestion question) {
        // question must not be null because it is used at once; a missing reference accessory or
        // empty content returns with the card untouched.
        LabelContentAccessory accessory =
                question.getLabelContentAccessory("reference");

        if (accessory == null || StringUtils.isEmpty(accessory.getContent())) {
            return;
        }

        UbbView ubbView = new UbbView(getContext());
        ubbView.setImageProcessor(new UbbImageProcessor("shenlun"));
        ubbView.setDelegate(ubbDelegate);
        ubbView.setScrollView(scrollView);
        ubbView.setSelectable(true);
        ubbView.setUbb(accessory.getContent());

        // Only the title and content are set; the card's visibility and expansion stay as the
        // layout defines them.
        solutionCardView.setTitle("参考答案");
        solutionCardView.setContent(ubbView);
    }

    public void setUbbHandler(UbbDelegate ubbDelegate, ViewGroup scrollView) {
        this.ubbDelegate = ubbDelegate;
        this.scrollView = scrollView;
    }
}
