package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

/** A transition listener whose callbacks do nothing; subclasses override the ones they need. */
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {
    }
}
