package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.exercise.ui.EssayAnalysisQuestionPage;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shows a teacher's report of an essay exercise on its question page: each question's marking with the teacher's correction. */
public final class QuestionPageUpdater {

    private QuestionPageUpdater() {
    }

    public static void update(EssayAnalysisQuestionPage page, PrimeManualExerciseReport report, long exerciseId,
                              boolean answerImageShow, Exercise exercise, List<ShenlunQuestion> questions) {
        Map<Integer, QuestionDiagnose> diagnoses = new HashMap<>();
        if (report.getDiagnoses() != null) {
            for (QuestionDiagnose diagnose : report.getDiagnoses()) {
                diagnoses.put(diagnose.getQuestionId(), diagnose);
            }
        }
        int sheetType = exercise != null && exercise.getSheet() != null ? exercise.getSheet().getType() : 0;
        page.showPrimeManualAnalysis(exerciseId, sheetType, answerImageShow, report.getReportType(), questions,
                exercise == null ? null : exercise.getUserAnswers(), diagnoses, report.getAnalyses(),
                report.getPrimeManualUserAnswers());
    }
}
