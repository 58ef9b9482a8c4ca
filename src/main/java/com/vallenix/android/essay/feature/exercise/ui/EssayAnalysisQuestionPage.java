package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.question.common.data.PureSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The questions of an essay exercise's analysis, one page (and tab) each: the question, then its
 * analysis panel (the user's answer, its marking, the reference answer and the other solution
 * cards).
 */
public class EssayAnalysisQuestionPage extends FbLinearLayout {

    /** A slide from one question page to another (the same index when only the data changed). */
    public interface QuestionSlideListener {
        void onSlide(int preIndex, int index);
    }

    private TabLayout tabLayout;
    private FbViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    private final List<EssayAnalysisPanel> panels = new ArrayList<>();
    private List<ShenlunQuestion> questions = new ArrayList<>();
    private QuestionSlideListener slideListener;
    private int currentPosition;
    private int defaultTab;
    /** The marking shown, kept for the pages made later: the activity may hand it in before the questions. */
    private Runnable marking;
    private Map<Long, PureSolution> pureSolutions;

    public EssayAnalysisQuestionPage(Context context) {
        super(context);
    }

    public EssayAnalysisQuestionPage(Context context, AttributeSet attrs) {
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = currentPosition;
                currentPosition = position;
                if (slideListener != null) {
                    slideListener.onSlide(pre, position);
                }
            }
        });
    }

    public void setQuestions(List<ShenlunQuestion> questions, Sheet sheet) {
        this.questions = questions == null ? new ArrayList<>() : questions;
        pages.clear();
        panels.clear();
        for (ShenlunQuestion question : this.questions) {
            View page = LayoutInflater.from(getContext()).inflate(R.layout.essay_base_question_item_view, viewPager, false);
            ViewGroup content = page.findViewById(R.id.content_container);
            UbbView questionView = new UbbView(getContext());
            questionView.setUbb(question.getContent());
            content.addView(questionView);
            EssayAnalysisPanel panel = new EssayAnalysisPanel(getContext());
            panel.setUbbHandler(null, (ViewGroup) page);
            content.addView(panel);
            pages.add(page);
            panels.add(panel);
        }
        ViewPages.show(tabLayout, viewPager, pages, "问题");
        currentPosition = viewPager.getCurrentItem();
        if (marking != null) {
            marking.run();
        }
        if (pureSolutions != null) {
            setPureSolutions(pureSolutions);
        }
    }

    /** The marking of each question: its type, the user's answer, the score analysis, the diagnosis and the solution cards. */
    public void showAnalysis(long exerciseId, int sheetType, boolean isManualMode, int reportType,
                             List<ShenlunQuestion> questions, Map<Long, UserAnswer> userAnswers,
                             Map<Integer, QuestionDiagnose> diagnoses, QuestionAnalysis[] analyses) {
        marking = () -> bindMarking(reportType, userAnswers, diagnoses, analyses, null, null);
        marking.run();
    }

    private void bindMarking(int reportType, Map<Long, UserAnswer> userAnswers, Map<Integer, QuestionDiagnose> diagnoses,
                             QuestionAnalysis[] analyses, List<ManualUserAnswer> manualUserAnswers, List<Teacher> teachers) {
        for (int i = 0; i < panels.size() && i < this.questions.size(); i++) {
            ShenlunQuestion question = this.questions.get(i);
            EssayAnalysisPanel panel = panels.get(i);
            QuestionAnalysis analysis = analysisOf(question.getId(), analyses);
            UserAnswer answer = userAnswers == null ? null : userAnswers.get((long) question.getId());
            panel.showQuestionType(analysis);
            panel.showMyAnswer(reportType, answer, analysis);
            panel.showScoreAnalysis(analysis, question.getType());
            panel.showDiagnose(diagnoses == null ? null : diagnoses.get(question.getId()));
            panel.showSolution(question);
            panel.showThought(question);
            panel.showProcess(question);
            panel.showDemonstrate(question);
            panel.showZstz(question);
        }
        if (manualUserAnswers == null) {
            return;
        }
        for (ManualUserAnswer manual : manualUserAnswers) {
            int index = indexOf(manual.getQuestionId());
            if (index < 0 || index >= panels.size()) {
                continue;
            }
            panels.get(index).showManualImageAnswer(manual);
            panels.get(index).showManualImageReview(manual, teacherOf(manual.getTeacherId(), teachers));
        }
    }

    /** As {@link #showAnalysis}, with the teachers' corrections of the answers handed in as pictures. */
    public void showManualAnalysis(long exerciseId, int sheetType, boolean isManualMode, int reportType,
                                   List<ShenlunQuestion> questions, Map<Long, UserAnswer> userAnswers,
                                   Map<Integer, QuestionDiagnose> diagnoses, QuestionAnalysis[] analyses,
                                   List<ManualUserAnswer> manualUserAnswers, List<Teacher> teachers) {
        marking = () -> bindMarking(reportType, userAnswers, diagnoses, analyses, manualUserAnswers, teachers);
        marking.run();
    }

    public void showPrimeManualAnalysis(long exerciseId, int sheetType, boolean isManualMode, int reportType,
                                        List<ShenlunQuestion> questions, Map<Long, UserAnswer> userAnswers,
                                        Map<Integer, QuestionDiagnose> diagnoses, QuestionAnalysis[] analyses,
                                        List<PrimeManualUserAnswer> primeManualUserAnswers) {
        showManualAnalysis(exerciseId, sheetType, isManualMode, reportType, questions, userAnswers, diagnoses,
                analyses, primeManualUserAnswers == null ? null : new ArrayList<>(primeManualUserAnswers), null);
    }

    /** Each question's source, under its solution. */
    public void setPureSolutions(Map<Long, PureSolution> solutions) {
        pureSolutions = solutions;
        for (int i = 0; i < panels.size() && i < questions.size(); i++) {
            PureSolution solution = solutions.get((long) questions.get(i).getId());
            if (solution != null) {
                panels.get(i).showSource(solution.getSource());
            }
        }
    }

    public void setQuestionSlideListener(QuestionSlideListener listener) {
        this.slideListener = listener;
    }

    /** The tab a question page opens on. */
    public void setDefaultTab(int tab) {
        this.defaultTab = tab;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public void selectPage(int position) {
        scrollToQuestion(position);
    }

    public void scrollToQuestion(int position) {
        if (position >= 0 && position < pages.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    public int getCurrPosition() {
        return viewPager.getCurrentItem();
    }

    private int indexOf(long questionId) {
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == questionId) {
                return i;
            }
        }
        return -1;
    }

    private static QuestionAnalysis analysisOf(long questionId, QuestionAnalysis[] analyses) {
        if (analyses != null) {
            for (QuestionAnalysis analysis : analyses) {
                if (analysis != null && analysis.getQuestionId() == questionId) {
                    return analysis;
                }
            }
        }
        return null;
    }

    private static Teacher teacherOf(long teacherId, List<Teacher> teachers) {
        if (teachers != null) {
            for (Teacher teacher : teachers) {
                if (teacher.getId() == teacherId) {
                    return teacher;
                }
            }
        }
        return null;
    }
}
