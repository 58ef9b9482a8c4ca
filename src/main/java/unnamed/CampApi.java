package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.summary.note.CampNote;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The training camps' API on the app's host (paths under /android/{tiCourse}/v3/user_shuati/). */
public interface CampApi {

    static CampApi getInstance() {
        return RetrofitFactory.get().create(ApiHost.getBaseUrl() + "/", CampApi.class);
    }

    static CampApi get() {
        return getInstance();
    }

    /** The address of a note image the user uploaded to a camp of the course. */
    static String getImageUrl(String coursePrefix, String imageId) {
        return String.format("%s/android/%s/v3/user_shuati/images/%s", ApiHost.getImageHost(), coursePrefix, imageId);
    }

    /** The user's note on one exercise of a camp. */
    @GET("android/{tiCourse}/v3/user_shuati/notes")
    Observable<BaseRsp<CampNote>> getCampNote(@Path("tiCourse") String tiCourse, @Query("product_id") int productId,
                                              @Query("exercise_id") long exerciseId);

    /** Stores the note (its images as a JSON list) and answers the note stored. */
    @FormUrlEncoded
    @POST("android/{tiCourse}/v3/user_shuati/notes")
    Observable<BaseRsp<CampNote>> saveCampNote(@Path("tiCourse") String tiCourse, @Field("product_id") int productId,
                                               @Field("exercise_id") long exerciseId, @Field("content") String content,
                                               @Field("accessories") String accessories);
}
