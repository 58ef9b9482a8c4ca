package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluation;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluationDescActivity;
import com.vallenix.android.module.vip_lecture.home.exercise_evaluation.VIPLectureEvaluationExerciseRequest;

/** Opens an evaluation module: its description screen, which makes (or reopens) the module's exercise. */
public final class EvaluationModuleRouter {

    private EvaluationModuleRouter() {
    }

    public static void openModule(Context context, long lectureId, long evaluationId, long subjectEvaluationId,
                                  VIPLectureEvaluation.Module module) {
        Intent intent = new Intent(context, VIPLectureEvaluationDescActivity.class)
                .putExtra("title", module.getTitle())
                .putExtra("desc", module.getDesc())
                .putExtra("exerciseRequest",
                        new VIPLectureEvaluationExerciseRequest(lectureId, evaluationId, subjectEvaluationId));
        context.startActivity(intent);
    }
}
