package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.vallenix.android.one_to_one.lecture.detail.SystemLecture;

import java.util.List;

/** Lets the user pick which of a lecture's evaluations to look at; the pick opens its exercise. */
public class PreEvaluationDialog {
    private final Activity activity;
    private final List<SystemLecture.PreEvaluation> preEvaluations;

    public PreEvaluationDialog(Activity activity, List<SystemLecture.PreEvaluation> preEvaluations) {
        this.activity = activity;
        this.preEvaluations = preEvaluations;
    }

    public void show() {
        String[] titles = new String[preEvaluations.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = preEvaluations.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择测评")
                .setItems(titles, (dialog, which) -> open(preEvaluations.get(which)))
                .show();
    }

    private void open(SystemLecture.PreEvaluation evaluation) {
        if (evaluation.getInterviewExercise() != null) {
            ExerciseLauncher.launchInterviewExercise(activity, evaluation.getInterviewExercise().getUserJamId(),
                    evaluation.getInterviewExercise().getTikuPrefix());
        } else if (evaluation.getPreExercise() != null) {
            ExerciseLauncher.launchPreExercise(activity, evaluation.getPreExercise());
        }
    }
}
