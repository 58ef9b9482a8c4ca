package unnamed;

import android.view.ViewGroup;

/** Puts an exercise's view into the exercise container's content. */
public interface ExerciseViewFactory {
    void attach(ViewGroup container);
}
