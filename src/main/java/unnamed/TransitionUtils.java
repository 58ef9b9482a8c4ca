package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/** Animates the next changes of a view group's children with a transition. */
public class TransitionUtils {
    public static void beginDelayedTransition(ViewGroup container, Transition transition) {
        if (container != null) {
            TransitionManager.beginDelayedTransition(container, transition);
        }
    }
}
