package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/** Animates the next change of a view tree with a transition. */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        if (sceneRoot != null) {
            TransitionManager.beginDelayedTransition(sceneRoot, transition);
        }
    }
}
