package unnamed;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.question.common.ExerciseFeature;

/** A screen that answers an exercise: its exercise, its dialogs, its layout and how it shows itself. */
public interface ExerciseHost {

    long getExerciseId();

    DialogManager getDialogManager();

    /** The screen's content layout. */
    int getLayoutResId();

    boolean isFullScreenEnabled();

    boolean isCustomActionBarEnabled();

    ExerciseFeature getExerciseFeature();
}
