/*
 * Shows a manually graded jam analysis report by reusing EssayJamAnalysisActivity and overriding
 * how the paper, the report and the question pages are loaded. For the shenlun course the paper
 * comes from the parent class; every other course fetches a prime manual paper by the routed
 * paperId. The report is fetched as a SubjectiveManualReport and widened to ShenlunExerciseReport.
 * renderQuestions later casts that same report to PrimeManualExerciseReport, so the fetched object
 * must also be of that type.
 */
package com.vallenix.android.gwy.mkjxk.report.subjective;

import com.vallenix.android.essay.feature.jam.activity.EssayJamAnalysisActivity;
import com.vallenix.android.gwy.mkjxk.data.SubjectiveManualReport;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.gwy.mkjxk.ApiTiKuJamAnalysis;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.AnalysisRouteUrls;
import unnamed.Navigator;
import unnamed.QuestionPageUpdater;
import unnamed.ReportApiLocator;
import io.reactivex.Observable;

@Route(value = {"/{tiCourse}/jam_analysis/manual_report/detail_jam"})
public class ReportDetailJamActivity extends EssayJamAnalysisActivity {

    //人工阅卷使用
    @RequestParam
    public long paperId;

    // Only widens the static type and makes no copy or conversion; the throws clause lets this
    // method be passed directly to map as a method reference.
    public static ShenlunExerciseReport toShenlunReport(SubjectiveManualReport manualReport) throws Exception {
        return manualReport;
    }

    @Override
    public boolean isManualReport() {
        return true;
    }

    @Override
    public Observable<PaperSolution> loadPaperSolution(long exerciseId, long reportId) {
        // Calls equals on tiCourse, so tiCourse must already be set when loading starts.
        if (tiCourse.equals("shenlun")) {
            return super.loadPaperSolution(exerciseId, reportId);
        } else {
            // This branch ignores exerciseId and reportId and relies on paperId from the route
            // parameter.
            return ApiTiKuJamAnalysis.create().getPrimeManualPaper(tiCourse, paperId);
        }
    }

    @Override
    public Observable<ShenlunExerciseReport> loadExerciseReport(long reportId) {
        // The report id goes to the API as an int, together with the inherited exerciseId.
        return ReportApiLocator.api().getManualReport(tiCourse, (int) reportId, exerciseId)
                .map(ReportDetailJamActivity::toShenlunReport);
    }

    @Override
    public void openJamReport() {
        // Does nothing until both the jam and the paper solution have loaded, since the URL needs
        // the jam id, its subject and the paper's dataVersion.
        if (this.jam != null && this.paperSolution != null) {
            Navigator.open(this, AnalysisRouteUrls.analysisUrl(tiCourse, this.jam.getId(), 0L, this.paperSolution.dataVersion, this.jam.getSubject()));
        }
    }

    @Override
    public void renderQuestions(long exerciseId, boolean isValidExercise, List<ShenlunQuestion> shenlunQuestions) {
        // A ClassCastException is thrown here if exerciseReport is not a
        // PrimeManualExerciseReport.
        QuestionPageUpdater.update(essayQuestionPage, (PrimeManualExerciseReport) exerciseReport, exerciseId, isValidExercise, exercise, shenlunQuestions);
    }
}
