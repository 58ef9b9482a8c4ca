package unnamed;

import com.vallenix.android.question.common.ExerciseFeature;

/** The feature of an exercise screen that doesn't set one of its own: plain practice. */
public final class FeatureHelper {

    private FeatureHelper() {
    }

    public static ExerciseFeature featureOf(ExerciseHost host) {
        return ExerciseFeature.create();
    }
}
