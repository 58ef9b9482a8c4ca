package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageModel;
import com.vallenix.android.smartpen.data.PageAreaInfo;

/** The questions of an essay paper, one page (and tab) each. */
public class EssayExerciseQuestionPage extends FbLinearLayout {

    private TabLayout tabLayout;
    private FbViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    private List<ShenlunQuestion> questions = new ArrayList<>();
    private List<PageAreaInfo> smartpenPages;
    private ImageModel bitmapPool;
    private int currentPosition;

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
        this.questions = questions == null ? new ArrayList<>() : questions;
        pages.clear();
        for (ShenlunQuestion question : this.questions) {
            View page = LayoutInflater.from(getContext()).inflate(R.layout.essay_base_question_item_view, viewPager, false);
            UbbView content = new UbbView(getContext());
            content.setUbb(question.getContent());
            ((ViewGroup) page.findViewById(R.id.content_container)).addView(content);
            pages.add(page);
        }
        ViewPages.show(tabLayout, viewPager, pages, "问题");
    }

    /** The questions of the exercise's sheet, one page each. */
    public void bindQuestions(List<ShenlunQuestion> questions, Sheet sheet) {
        bindQuestions(questions);
    }

    /** Shows under each question the answer the exercise holds for it (nothing where there is none). */
    public void bindExercise(String tiCourse, Exercise exercise) {
        for (int i = 0; i < pages.size() && i < questions.size(); i++) {
            ViewGroup container = pages.get(i).findViewById(R.id.content_container);
            TextView answerView = container.findViewById(R.id.answer_content);
            if (answerView == null) {
                answerView = new TextView(getContext());
                answerView.setId(R.id.answer_content);
                container.addView(answerView);
            }
            String text = answerText(exercise, questions.get(i).getId());
            answerView.setText(text == null ? "" : "我的作答：" + text);
            answerView.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    private static String answerText(Exercise exercise, long questionId) {
        if (exercise == null) {
            return null;
        }
        for (UserAnswer answer : exercise.getUserAnswers().values()) {
            if (answer != null && answer.getQuestionId() == questionId && answer.getAnswer() instanceof WritingAnswer) {
                WritingAnswer writing = (WritingAnswer) answer.getAnswer();
                return writing.isSmartpenAnswer() ? "（智慧笔作答）" : writing.getAnswer();
            }
        }
        return null;
    }

    /** The answer pages of the smart pen's printed sheet, for the questions answered with the pen. */
    public void setSmartpenPageList(List<PageAreaInfo> smartpenPages) {
        this.smartpenPages = smartpenPages;
    }

    public void setBitmapPool(ImageModel bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /** Told when the user moves from one question to another (from, to). */
    public interface QuestionSlideListener {
        void onSlide(int from, int to);
    }

    public void setQuestionSlideListener(QuestionSlideListener listener) {
        currentPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int from = currentPosition;
                currentPosition = position;
                if (from != position) {
                    listener.onSlide(from, position);
                }
            }
        });
    }

    public void scrollToQuestion(int index) {
        if (index >= 0 && index < pages.size()) {
            viewPager.setCurrentItem(index);
        }
    }

    public int getCurrPosition() {
        return viewPager.getCurrentItem();
    }
}
