package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.api.ListCategoriesApi;

import java.util.List;

/** The keypoint trees of a course's question bank, with the counts of a filter (wrong, favourite, noted questions). */
public class KeypointDataManager {
    private static final KeypointDataManager INSTANCE = new KeypointDataManager();

    public static KeypointDataManager getInstance() {
        return INSTANCE;
    }

    /** Read from the server on the caller's thread, which must not be the main one. */
    public List<Keypoint> getKeypoints(String tiCourse, ListCategoriesApi.Filter filter) {
        return RetrofitFactory.getInstance().create(CourseConfig.getTikuBaseUrl(), ListCategoriesApi.class)
                .getKeypoints(tiCourse, filter.name, ListCategoriesApi.buildCacheKey(tiCourse, 0), null)
                .blockingFirst().getData();
    }
}
