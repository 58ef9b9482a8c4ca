package unnamed;

import com.vallenix.android.business.question.data.QKeypoint;

import java.util.ArrayList;
import java.util.List;

/** The keypoint tree loaded last, kept for the screens it opens. */
public final class KeypointsCache {

    private static List<QKeypoint> keypoints = new ArrayList<>();

    private KeypointsCache() {
    }

    public static synchronized void save(List<QKeypoint> tree) {
        keypoints = tree == null ? new ArrayList<>() : new ArrayList<>(tree);
    }

    public static synchronized List<QKeypoint> get() {
        return keypoints;
    }
}
