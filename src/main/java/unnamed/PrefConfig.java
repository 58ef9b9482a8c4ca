package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.uni.api.ListCategoriesApi;

import java.util.List;

/** The keypoint trees of a course (the server's categories, under one of its filters). */
public class PrefConfig {

    private static final PrefConfig INSTANCE = new PrefConfig();

    public static PrefConfig getInstance() {
        return INSTANCE;
    }

    /** The keypoint tree of {@code tiCourse} under {@code filter}; call it off the main thread. */
    public List<Keypoint> getKeypoints(String tiCourse, ListCategoriesApi.Filter filter) {
        ListCategoriesApi api = RetrofitFactory.getInstance().create(CourseConfig.getTikuBaseUrl(), ListCategoriesApi.class);
        TiRsp<List<Keypoint>> rsp = api.getKeypoints(tiCourse, filter.name,
                ListCategoriesApi.buildCacheKey(tiCourse, 0), null).blockingFirst();
        return rsp.getData();
    }
}
