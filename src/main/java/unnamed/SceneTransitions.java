package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/** A card popped in over a screen: its content slides up into the scene, and slides out again before the card goes. */
public final class SceneTransitions {

    private SceneTransitions() {
    }

    /** Slides the content in from the bottom. */
    public static void animateIn(ViewGroup sceneRoot, View content, View target) {
        content.setVisibility(View.INVISIBLE);
        TransitionHelper.beginDelayedTransition(sceneRoot, new Slide(Gravity.BOTTOM).addTarget(content).addTarget(target));
        content.setVisibility(View.VISIBLE);
    }

    /** Slides the content out, then takes the fragment away (at once when the scene is not laid out). */
    public static void beginTransition(Fragment fragment, ViewGroup sceneRoot, View content) {
        if (!ViewCompat.isLaidOut(sceneRoot)) {
            PopOutAnimator.popOut(fragment, 0);
            return;
        }
        Transition slide = new Slide(Gravity.BOTTOM).addTarget(content);
        slide.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                PopOutAnimator.popOut(fragment, 0);
            }
        });
        TransitionHelper.beginDelayedTransition(sceneRoot, slide);
        content.setVisibility(View.INVISIBLE);
    }
}
