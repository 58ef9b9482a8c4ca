package unnamed;

import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluation;

/** Texts of the VIP lecture evaluation. */
public final class EvaluationFormatter {

    private EvaluationFormatter() {
    }

    /** A finished module's rate: 8 right of 10 gives "正确率80%"; none answered gives "正确率0%". */
    public static String formatUserExerciseRate(VIPLectureEvaluation.UserExercise userExercise) {
        if (userExercise == null || userExercise.getQuestionCount() <= 0) {
            return "正确率0%";
        }
        return String.format("正确率%d%%", userExercise.getCorrectCount() * 100 / userExercise.getQuestionCount());
    }
}
