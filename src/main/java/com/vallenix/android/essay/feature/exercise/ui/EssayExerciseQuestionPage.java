package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** The questions of an essay paper, one page (and tab) each. */
public class EssayExerciseQuestionPage extends FbLinearLayout {

    private TabLayout tabLayout;
    private FbViewPager viewPager;

    public EssayExerciseQuestionPage(Context context) {
        super(context);
    }

    public EssayExerciseQuestionPage(Context context, AttributeSet attrs) {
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

    public void bindQuestions(List<ShenlunQuestion> questions) {
        List<View> pages = new ArrayList<>();
        if (questions != null) {
            for (ShenlunQuestion question : questions) {
                View page = LayoutInflater.from(getContext()).inflate(R.layout.essay_base_question_item_view, viewPager, false);
                UbbView content = new UbbView(getContext());
                content.setUbb(question.getContent());
                ((ViewGroup) page.findViewById(R.id.content_container)).addView(content);
                pages.add(page);
            }
        }
        ViewPages.show(tabLayout, viewPager, pages, "问题");
    }

    public int getCurrPosition() {
        return viewPager.getCurrentItem();
    }
}
