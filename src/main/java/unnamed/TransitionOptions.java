package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

/**
 * The options of a screen opened with a shared element (a view that carries over under a name);
 * without a view, a plain opening.
 */
public class TransitionOptions {

    private final Bundle bundle;

    private TransitionOptions(Bundle bundle) {
        this.bundle = bundle;
    }

    public static TransitionOptions makeSceneTransition(Activity activity, SharedElementPair<View, String> pair) {
        if (pair == null || pair.first == null) {
            return new TransitionOptions(null);
        }
        return new TransitionOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair.create(pair.first, pair.second)).toBundle());
    }

    public static TransitionOptions create(Activity activity, SharedElementPair<View, String> pair) {
        return makeSceneTransition(activity, pair);
    }

    /** The options for startActivity, or null. */
    public Bundle toBundle() {
        return bundle;
    }
}
