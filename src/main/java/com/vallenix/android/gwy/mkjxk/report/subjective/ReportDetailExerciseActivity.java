/*
 * Deprecated legacy activity behind the /legacy route for the detail of a subjective manual
 * report's exercise. It reuses PrimeManualAnalysisActivity and overrides report fetching, question
 * page updates and the opening of the analysis page. fetchReport loads the report through
 * ReportApiLocator and maps each item through castReport, which upcasts it.
 */
package com.vallenix.android.gwy.mkjxk.report.subjective;

import com.vallenix.android.essay.prime_manual.analysis.PrimeManualAnalysisActivity;
import com.vallenix.android.gwy.mkjxk.data.SubjectiveManualReport;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.router.annotation.Route;

import java.util.List;

import unnamed.AnalysisRouteUrls;
import unnamed.QuestionPageUpdater;
import unnamed.ReportApiLocator;
import unnamed.Navigator;
import unnamed.StringUtils;
import io.reactivex.Observable;

@Route("/legacy/{tiCourse}/jam_analysis/manual_report/detail_exercise")
@Deprecated
public class ReportDetailExerciseActivity extends PrimeManualAnalysisActivity {
    @Override
    public Observable<PrimeManualExerciseReport> fetchReport() {
        // Passes 0 as the middle argument. ReportDetailJamRouter passes a loaded id in this
        // position.
        return ReportApiLocator.api().getManualReport(tiCourse, 0, exerciseId)
                .map(ReportDetailExerciseActivity::castReport);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void updateQuestionPage(long questionId, boolean answerImageShow,
                                   List<ShenlunQuestion> shenlunQuestions) {
        // Casts the inherited report field, which holds only as long as that field came from
        // fetchReport's stream.
        QuestionPageUpdater.update(essayQuestionPage, (PrimeManualExerciseReport) report, questionId,
                answerImageShow, exercise, shenlunQuestions);
    }

    @Override
    public void openExerciseAnalysis() {
        // If the paper solution, the exercise or its sheet is missing, the method returns without
        // opening anything.
        if (paperSolution == null || exercise == null || exercise.getSheet() == null) {
            return;
        }
        String tag = exercise.getSheet().getName();
        // An empty sheet name gives way to the paper's name.
        if (StringUtils.isEmpty(tag)) {
            tag = paperSolution.getName();
        }
        // For example, a sheet with no name on a paper named P opens analysisUrl(tiCourse,
        // exerciseId, "P").
        Navigator.open(this, AnalysisRouteUrls.analysisUrl(tiCourse, exerciseId, tag));
    }

    // Maps the manual report of the stream in fetchReport.
    public static PrimeManualExerciseReport castReport(SubjectiveManualReport report) throws Exception {
        // Compiles without a cast, so SubjectiveManualReport is a subtype of
        // PrimeManualExerciseReport.
        return report;
    }
}
