package com.vallenix.android.question.common.extra_service.quick_ask;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-ask entry (asking a teacher about a question) of a solution pager. The course here
 * offers no quick ask, so the pages show no entry; the helper keeps which question is on screen.
 */
public class QuestionQuickAskHelper {
    private final Activity activity;
    private final String tiCourse;
    private final List<Long> questionIds = new ArrayList<>();
    private long currentQuestionId;

    public QuestionQuickAskHelper(Activity activity, String tiCourse) {
        this.activity = activity;
        this.tiCourse = tiCourse;
    }

    public void attach(List<Long> questionIds, ViewPager viewPager) {
        this.questionIds.clear();
        this.questionIds.addAll(questionIds);
        currentQuestionId = questionIds.isEmpty() ? 0 : questionIds.get(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentQuestionId = position < QuestionQuickAskHelper.this.questionIds.size()
                        ? QuestionQuickAskHelper.this.questionIds.get(position) : 0;
            }
        });
    }

    public long getCurrentQuestionId() {
        return currentQuestionId;
    }
}
