package com.vallenix.android.essay.prime_manual.analysis;

import com.vallenix.android.business.question.data.ExerciseSmartpenInfo;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The analysis of a prime manual review exercise ("/inner/{tiCourse}/prime_manual/analysis", handed
 * on from "/{tiCourse}/prime_manual/analysis"): the essay analysis of the exercise with the teacher's
 * report ({@link #fetchReport}); the manual's panels read the smart pen pages and the course from it.
 */
public class PrimeManualAnalysisActivity extends EssayAnalysisActivity {

    public List<ExerciseSmartpenInfo.SmartpenPage> smartpenPages = new ArrayList<>();

    /** The teacher's report of the exercise. */
    public Observable<PrimeManualExerciseReport> fetchReport() {
        return EssayTikuApis.getInstance().getPrimeManualReport(tiCourse, exerciseId);
    }

    @Override
    public Observable<ShenlunExerciseReport> loadReport() {
        return fetchReport().map(report -> report);
    }

    @Override
    public void showAnalysis(long exerciseId, boolean isManualMode, List<ShenlunQuestion> questions) {
        updateQuestionPage(exerciseId, isManualMode, questions);
    }

    /** Shows each question's marking on the question page. */
    public void updateQuestionPage(long questionId, boolean answerImageShow, List<ShenlunQuestion> shenlunQuestions) {
        super.showAnalysis(questionId, answerImageShow, shenlunQuestions);
    }

    /** The way from a report's detail to the exercise's own analysis: none here. */
    public void openExerciseAnalysis() {
    }
}
