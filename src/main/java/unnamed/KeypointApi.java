package unnamed;

import com.vallenix.android.module.yiliao.YiliaoApi;
import com.vallenix.android.module.yiliao.keypoint.common.KeypointExercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.ListQKeypointApi;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The keypoint book's calls as its screens make them: on an io thread, answered on the main thread. */
public class KeypointApi {

    private static final KeypointApi INSTANCE = new KeypointApi();

    public static KeypointApi getInstance() {
        return INSTANCE;
    }

    /** The question bank's keypoint trees of a course (wrong, favourite or note questions). */
    public static KeypointApi create(String tiCourse) {
        return INSTANCE;
    }

    /** The list's path segment of a filter. */
    public static String getFilterParam(ListCategoriesApi.Filter filter) {
        return ListQKeypointApi.getFilterPath(filter);
    }

    /** The cache id of a course's list: it changes when the list's questions do. */
    public static String getExtraParam(String tiCourse, ListCategoriesApi.Filter filter) {
        return ListQKeypointApi.buildCacheKey(tiCourse, filter);
    }

    /** A keypoint tree (timeRange 1: the last week only), as old as the cache time allows. */
    public Observable<List<QKeypoint>> listKeypoints(String tiCourse, String type, int timeRange, String order,
                                                     String cacheId, CacheTime cacheTime) {
        return ListQKeypointApi.getInstance(tiCourse)
                .getQKeypoint(tiCourse, type, timeRange, order, cacheId, cacheTime.toCacheControl());
    }

    /** Makes the exercise of the section's question sheet. */
    public Observable<BaseRsp<KeypointExercise>> createExercise(long sectionId, long sheetId) {
        return YiliaoApi.create().createKeypointExercise(sectionId, sheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
