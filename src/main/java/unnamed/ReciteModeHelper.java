package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.recite.keypoints.data.ReciteMode;

/** The recite mode of a screen: the mode its pages show and the number the server knows it by. */
public final class ReciteModeHelper {
    public static final int MODEL_MEMORIZE = 1;
    public static final int MODEL_TESTING = 2;

    /** Makes {@code mode} the mode of the screen's pages that are loaded from now on. */
    public static void apply(FragmentActivity activity, ReciteMode mode) {
        new ViewModelProvider(activity).get(KeyPointViewModel.SubjectViewModel.class).setMode(mode);
    }

    public static int toModel(ReciteMode mode) {
        return mode == ReciteMode.memorize ? MODEL_MEMORIZE : MODEL_TESTING;
    }

    private ReciteModeHelper() {
    }
}
