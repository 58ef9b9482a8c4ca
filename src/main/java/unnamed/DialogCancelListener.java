package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;

/** The time-up dialog's only button: hands the exercise in. */
public class DialogCancelListener implements AlertDialog.Listener {

    private final EssayExerciseActivity activity;

    public DialogCancelListener(EssayExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.submitAnswers();
    }
}
