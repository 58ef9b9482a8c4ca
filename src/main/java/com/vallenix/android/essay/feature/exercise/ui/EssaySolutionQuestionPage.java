package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** The questions of an essay paper's solution, one page each: the question and its reference answer. */
public class EssaySolutionQuestionPage extends FbLinearLayout {

    private TabLayout tabLayout;
    private FbViewPager viewPager;

    public EssaySolutionQuestionPage(Context context) {
        super(context);
    }

    public EssaySolutionQuestionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        View root = inflater.inflate(R.layout.essay_exercise_question_page, this, false);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabLayout = findViewById(R.id.question_tab_layout);
        viewPager = findViewById(R.id.question_view_pager);
    }

    public void setData(List<ShenlunQuestion> questions, Sheet sheet) {
        List<View> pages = new ArrayList<>();
        for (ShenlunQuestion question : questions) {
            View page = LayoutInflater.from(getContext()).inflate(R.layout.essay_base_question_item_view, viewPager, false);
            ViewGroup content = page.findViewById(R.id.content_container);
            UbbView questionView = new UbbView(getContext());
            questionView.setUbb(question.getContent());
            content.addView(questionView);
            LabelContentAccessory reference = question.getLabelContentAccessory(LabelContentAccessory.LABEL_REFERENCE);
            if (reference != null) {
                TextView label = new TextView(getContext());
                label.setText(LabelContentAccessory.getLabelName(LabelContentAccessory.LABEL_REFERENCE));
                content.addView(label);
                UbbView answerView = new UbbView(getContext());
                answerView.setUbb(reference.getContent());
                content.addView(answerView);
            }
            pages.add(page);
        }
        ViewPages.show(tabLayout, viewPager, pages, "问题");
    }

    public int getCurrPosition() {
        return viewPager.getCurrentItem();
    }
}
