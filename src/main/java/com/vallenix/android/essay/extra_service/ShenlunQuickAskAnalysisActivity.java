/*
 * Shows an essay analysis for one quick-ask question, reusing the loading steps of
 * EssayAnalysisActivity. loadExercise gets the QuickAskQuestion either from the JSON passed in the
 * route or from QuickAskApis, stores it in quickAskQuestion, and wraps its tiku id in an Exercise.
 * loadReport and loadPaperSolution then read that stored question, so they need loadExercise to
 * have emitted first. loadQuestionCard does nothing.
 */
package com.vallenix.android.essay.extra_service;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.extra_service.quick_ask.QuickAskQuestion;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.JsonUtils;
import unnamed.PaperSolutionApi;
import unnamed.QuickAskApis;
import io.reactivex.Observable;

@Deprecated
@Route("/quickAsk/shenlunAnalysis/{askId}")
public class ShenlunQuickAskAnalysisActivity
        extends EssayAnalysisActivity {

    @PathVariable
    public long askId;

    @RequestParam("quickAskQuestion")
    public String questionJson;

    @RequestParam
    public String chatIdentify;

    /**
     * Set only inside the map step of loadExercise; it stays null until that step emits.
     */
    public QuickAskQuestion quickAskQuestion;

    @Override
    public boolean isValidExercise() {
        // Only the path id is checked, so a route with askId 0 or below is rejected even when
        // questionJson is supplied.
        return askId > 0;
    }

    @Override
    public Observable<Exercise> loadExercise() {
        return Observable.just(questionJson != null).flatMap(hasQuestion -> {
            if (hasQuestion) {
                // Wraps the parsed JSON in a BaseRsp with code 1 so that both branches emit the
                // same type to the map step below.
                BaseRsp<QuickAskQuestion> query = new BaseRsp<>();
                query.setData(JsonUtils.fromJson(questionJson, QuickAskQuestion.class));
                query.setCode(1);
                return Observable.just(query);
            } else {
                return QuickAskApis.api().getQuestion(askId);
            }
        }).map(rsp -> {
            quickAskQuestion = rsp.getData();
            Exercise exercise = new Exercise();
            // The long tiku id is narrowed to int for Exercise.setId.
            exercise.setId((int) quickAskQuestion.getTikuId());
            return exercise;
        });
    }

    @Override
    public void loadQuestionCard(long exerciseId) {
        // ignore
    }

    @Override
    public Observable<ShenlunExerciseReport> loadReport() {
        ShenlunExerciseReport shenlunExerciseReport = new ShenlunExerciseReport();
        // The report holds exactly one analysis, taken from the stored question.
        shenlunExerciseReport.setAnalyses(new QuestionAnalysis[]{quickAskQuestion.getQuestionAnalysis()});
        return Observable.just(shenlunExerciseReport);
    }

    @Override
    public Observable<PaperSolution> loadPaperSolution(Exercise exercise) {
        return PaperSolutionApi.getQuestionSolution("shenlun", quickAskQuestion.getQuestionId());
    }
}
