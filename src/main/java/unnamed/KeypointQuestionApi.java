package unnamed;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** A course's keypoint calls of the solution lists (relative to {@link KeypointApiPath#buildPath}). */
public interface KeypointQuestionApi {

    /** The ids of the keypoint's questions. */
    @GET("keypoints/{keypointId}/questionIds")
    Observable<List<Long>> getQuestionIds(@Path("keypointId") long keypointId);
}
