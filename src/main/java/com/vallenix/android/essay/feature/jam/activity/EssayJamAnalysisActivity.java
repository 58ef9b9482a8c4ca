package com.vallenix.android.essay.feature.jam.activity;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.List;

import io.reactivex.Observable;
import unnamed.Navigator;
import unnamed.VersionManager;

/**
 * The analysis of an essay mock exam (jam): the user's exercise, the exam's paper with its solutions in
 * the exam's version of the data, the user's report of the exam ({@code jamId}) and each question's
 * marking.
 */
public class EssayJamAnalysisActivity extends EssayAnalysisActivity {

    @RequestParam
    public long jamId;

    public Jam jam;
    public ShenlunExerciseReport exerciseReport;

    /** Whether the report is a teacher's. */
    public boolean isManualReport() {
        return false;
    }

    @Override
    public Observable<PaperSolution> loadPaperSolution(Exercise exercise) {
        return loadPaperSolution(exerciseId, jamId);
    }

    /** The exam's (reportId) paper with its solutions, in the version of the data the exam was sat in. */
    public Observable<PaperSolution> loadPaperSolution(long exerciseId, long reportId) {
        return Observable.fromCallable(() -> VersionManager.getInstance().getGlobalVersion(tiCourse))
                .flatMap(version -> EssayTikuApis.getApi().getJam(tiCourse, reportId, version.jamVersion)
                        .flatMap(rsp -> {
                            jam = rsp.body();
                            return EssayTikuApis.getApi().getJamPaperSolution(reportId, version.dataVersion);
                        })
                        .map(rsp -> {
                            PaperSolution solution = rsp.body();
                            solution.dataVersion = version.dataVersion;
                            return solution;
                        }));
    }

    @Override
    public Observable<ShenlunExerciseReport> loadReport() {
        return loadExerciseReport(jamId).map(report -> {
            exerciseReport = report;
            return report;
        });
    }

    /** The user's report of the exam (reportId). */
    public Observable<ShenlunExerciseReport> loadExerciseReport(long reportId) {
        return EssayTikuApis.getApi().getJamReport(tiCourse, reportId).map(rsp -> rsp.body());
    }

    /** Opens the exam's report. */
    public void openJamReport() {
        if (jam != null) {
            Navigator.open(this, String.format("/%s/mkds/%s/report", tiCourse, jam.getId()));
        }
    }

    @Override
    public void showAnalysis(long exerciseId, boolean isManualMode, List<ShenlunQuestion> questions) {
        renderQuestions(exerciseId, isValidExercise(), questions);
    }

    /** Shows each question's marking on the question page. */
    public void renderQuestions(long exerciseId, boolean isValidExercise, List<ShenlunQuestion> shenlunQuestions) {
        super.showAnalysis(exerciseId, isManualReport(), shenlunQuestions);
    }
}
