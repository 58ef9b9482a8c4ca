package unnamed;

import com.vallenix.android.business.salecenter.data.Product;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.shenlun.trainingcamp.data.CampSolution;
import com.vallenix.android.training_camp.home.pop.CampHomePopups;
import com.vallenix.android.training_camp.summary.TrampNameBean;
import com.vallenix.android.training_camp.home.CampCapacityChange;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.trial.TrialAbortPayReasons;
import com.vallenix.android.training_camp.home.trial.TrialCoupon;
import com.vallenix.android.training_camp.summary.CampSummaryUtils;
import com.vallenix.android.training_camp.summary.note.CampNote;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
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

    /** The camps' task service. */
    static CampService service() {
        return RetrofitFactory.get().create(getHost(), CampService.class);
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

    /** The exercises of a vocabulary camp, prepared or not (exercise id 0 until created). */
    @GET("android/{tiCourse}/v3/user_shuati/vocabulary/exercises")
    Single<List<CampExercise>> listVocabularyExercises(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);

    /** Creates the exercise of one vocabulary item (its extreme id) and answers it with its id. */
    @FormUrlEncoded
    @POST("android/{tiCourse}/v3/user_shuati/exercises")
    Observable<BaseRsp<CampExercise>> createExercise(@Path("tiCourse") String tiCourse, @Field("product_id") int productId,
                                                     @Field("extreme_id") long extremeId);

    /** Whether a camp exercise is a plain or a mixed (essay) one. */
    @GET("android/{coursePrefix}/extreme/exercise/{exerciseId}/info")
    Observable<CampSummaryUtils.ExerciseInfo> getExerciseInfo(@Path("coursePrefix") String coursePrefix,
                                                              @Path("exerciseId") long exerciseId);

    /** How the camp's capacity changed with the user's last exercises, newest first. */
    @GET("android/{tiCourse}/v3/user_shuati/capacity_changes")
    Observable<List<CampCapacityChange>> getCapacityChanges(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);

    /** The coupon a trial camp offers for buying the full camp. */
    @GET("android/{tiCourse}/v3/user_shuati/trial/coupon")
    Observable<BaseRsp<TrialCoupon>> getTrialCoupon(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);

    /** The reasons a trial user may give for not buying. */
    @GET("android/{tiCourse}/v3/user_shuati/trial/abort_pay_reasons")
    Observable<BaseRsp<TrialAbortPayReasons>> getTrialAbortPayReasons(@Path("tiCourse") String tiCourse);

    /** The camps' host, as the base url of the camp services. */
    static String getHost() {
        return ApiHost.getBaseUrl() + "/";
    }

    /** The popups the camp home shows the user (e.g. a cheating warning). */
    @GET("android/{tiCourse}/v3/user_shuati/popups")
    Observable<BaseRsp<CampHomePopups>> getPopups(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);

    /** Tells the server a popup of that type was shown. */
    @FormUrlEncoded
    @POST("android/{tiCourse}/v3/user_shuati/popups/report")
    ApiCall<BaseRsp<Boolean>> reportPopup(@Path("tiCourse") String tiCourse, @Field("product_id") int productId,
                                          @Field("pop_type") int popType);

    /** The camp's name and product type. */
    @GET("android/{tiCourse}/extreme/unique/data")
    Observable<TrampNameBean> getCampName(@Path("tiCourse") String tiCourse, @Query("productId") int productId);

    /** Why a trial user didn't buy: the reasons' ids (comma-separated) and the user's own words. */
    @FormUrlEncoded
    @POST("android/{tiCourse}/v3/user_shuati/trial/abort_pay_reasons")
    Observable<BaseRsp<Boolean>> submitAbortReasons(@Path("tiCourse") String tiCourse, @Field("product_id") long productId,
                                                    @Field("reason_ids") String reasonIds, @Field("reason") String reason);

    /** Claims the trial's coupon for the user. */
    @POST("android/{tiCourse}/v3/user_shuati/trial/coupon/claim")
    Observable<BaseRsp<Boolean>> claimCoupon(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);

    /** The full camp's product that a trial user can buy. */
    @GET("android/{tiCourse}/v3/user_shuati/product")
    Observable<BaseRsp<Product>> getCampProduct(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);
    /** Whether the camp has a vocabulary list. */
    @GET("android/{tiCourse}/v3/user_shuati/vocabulary/status")
    Observable<Boolean> getVocabularyStatus(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);
    /** Confirms the user has read the camp's graduation rule (the graduation level opens). */
    @POST("android/{tiCourse}/v3/user_shuati/level/confirm")
    Observable<BaseRsp<Boolean>> confirmLevel(@Path("tiCourse") String tiCourse, @Query("product_id") int productId);

    /** A camp essay exercise's solutions (base: the course's {@link ApiUrls#getBaseUrl}, made by {@link ApiCreator}). */
    @GET("extreme/{productId}/{exerciseId}/extremeShenlunSolution")
    ApiCall<TiRsp<List<CampSolution>>> getSolutions(@Path("productId") long productId, @Path("exerciseId") long exerciseId);

    /** The report of a camp's handed-in exercise (base as above). */
    @GET("exercises/{exerciseId}/report/v2")
    ApiCall<ShenlunExerciseReport> getReport(@Path("exerciseId") long exerciseId, @Query("type") int type,
                                             @Query("productId") long productId);
}
