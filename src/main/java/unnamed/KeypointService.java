package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.api.sikao.ListCategoryKeypointExtensionApi;
import com.vallenix.android.servant.api.sikao.ListExerciseKeypointExtensionApi;
import com.vallenix.android.uni.api.ListCategoriesApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keypoint extensions (a keypoint's related keypoints with their descriptions): of an
 * exercise's keypoints, or of the user's wrong, favourite or note questions. A fetched list is
 * kept while the app runs, so a screen shows it again at once.
 */
public class KeypointService {

    private static final KeypointService INSTANCE = new KeypointService();

    private final Map<String, List<Keypoint>> cache = new HashMap<>();

    public static KeypointService getInstance() {
        return INSTANCE;
    }

    /** keypointId 0 with tree: the exercise's whole keypoint tree. */
    public List<Keypoint> fetchExerciseKeypoints(int courseId, int exerciseId, int keypointId, boolean tree)
            throws ApiException, RequestAbortedException {
        List<Keypoint> keypoints = new ListExerciseKeypointExtensionApi(courseId, exerciseId, keypointId, tree).syncCall(null);
        put(key("exercise", courseId, exerciseId, keypointId, tree), keypoints);
        return keypoints;
    }

    public List<Keypoint> getCachedExerciseKeypoints(int courseId, int exerciseId, int keypointId, boolean tree) {
        return get(key("exercise", courseId, exerciseId, keypointId, tree));
    }

    public List<Keypoint> fetchHistoryKeypoints(int courseId, ListCategoriesApi.Filter filter, int keypointId, boolean tree)
            throws ApiException, RequestAbortedException {
        List<Keypoint> keypoints = new ListCategoryKeypointExtensionApi(courseId,
                com.vallenix.android.servant.api.ListCategoriesApi.Filter.valueOf(filter.name()), keypointId, tree).syncCall(null);
        put(key(filter.name(), courseId, 0, keypointId, tree), keypoints);
        return keypoints;
    }

    public List<Keypoint> getCachedHistoryKeypoints(int courseId, ListCategoriesApi.Filter filter, int keypointId, boolean tree) {
        return get(key(filter.name(), courseId, 0, keypointId, tree));
    }

    private static String key(String kind, int courseId, int id, int keypointId, boolean tree) {
        return kind + "/" + courseId + "/" + id + "/" + keypointId + "/" + tree;
    }

    private synchronized void put(String key, List<Keypoint> keypoints) {
        cache.put(key, keypoints);
    }

    private synchronized List<Keypoint> get(String key) {
        return cache.get(key);
    }
}
