/*
 * Retrofit description of the training camp endpoints: trial enrolment, unlocking, ratings, trial
 * retention popups, sale guides, the user's camps and episodes linked to question banks. Each
 * method returns an RxJava Observable of BaseRsp, and getInstance asks RetrofitFactory for an
 * implementation bound to ApiHost's base host. With Retrofit's RxJava adapter, no request is sent
 * until the Observable is subscribed.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.salecenter.data.FullGuideCenter;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.SaleContent;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.buy.trial.TrialRetainDesc;
import com.vallenix.android.training_camp.dialog.RateCampDialog;
import com.vallenix.android.training_camp.home.CampItem;

import java.util.List;
import java.util.Map;

public interface TrainingCampApi {

    static TrainingCampApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseHost(), TrainingCampApi.class);
    }

    @GET("/android/v3/user_shuati_trial/add_trial_shuati")
    Observable<BaseRsp<Boolean>> addTrialShuati(@Query("content_id") long contentId,
                                         @Query("content_type") long contentType);

    /**
     * This is a POST with no body: both ids travel as query parameters.
     */
    @POST("/android/v3/user_shuati/unlock")
    Observable<BaseRsp<Boolean>> unlockShuati(@Query("class_type_id") int classTypeId,
                                       @Query("shuati_content_id") int shuatiContentId);

    /**
     * The rating is sent as the serialized RateReq body.
     */
    @POST("/android/v3/user_shuati/comment")
    Observable<BaseRsp<Boolean>> commentCamp(@Body RateCampDialog.RateReq req);

    /**
     * Same path as hasTrialPopupWithContent. This variant sends only the bank prefix and quiz id,
     * while the other also sends content_id and content_type.
     */
    @GET("/android/v3/user_shuati_trial/has_trial_popup")
    Observable<BaseRsp<TrialRetainDesc>> hasTrialPopup(@Query("tiku_prefix") String tiku,
                                                @Query("quiz_id") int quizId);
    /**
     * sale_center_id selects which sale center's content list is returned.
     */
    @GET("/android/v3/user_shuati_trial/content_details")
    Observable<BaseRsp<List<SaleContent>>> getContentDetails(@Query("sale_center_id") long saleCenterId);
    @GET("/android/v3/user_shuati/my")
    Observable<BaseRsp<List<CampItem>>> getMyCamp(@Query("tiku_prefix") String tiku);

    @GET("/android/v3/user_shuati_trial/guide")
    Observable<BaseRsp<FullGuideCenter.SaleGuide>> getSaleGuide(@Query("guide_id") int guideId);
    @GET("/android/v3/user_shuati_trial/has_trial_popup")
    Observable<BaseRsp<TrialRetainDesc>> hasTrialPopupWithContent(@Query("tiku_prefix") String tiku,
                                                           @Query("quiz_id") int quizId,
                                                           @Query("content_id") long contentId,
                                                           @Query("content_type") int contentType);
    /**
     * guideId is sent as selected_guide_id, and source is sent as biz_name.
     */
    @GET("/android/v3/user_shuati_trial/simple")
    Observable<BaseRsp<GuideCenter>> getSimpleGuide(@Query("biz_name") String source,
                                             @Query("guide_center_id") long guideCenterId,
                                             @Query("selected_guide_id") int guideId,
                                             @Query("tiku_prefix") String prefix,
                                             @Query("quiz_id") int quizId);

    /**
     * kePrefix fills the path segment, so prefix "p" requests
     * /android/p/v3/episodes/tiku_episodes_with_multi_type. The result is a two-level map keyed by
     * integers that leads to PrefixEpisode values.
     */
    @GET("/android/{kePrefix}/v3/episodes/tiku_episodes_with_multi_type")
    Observable<BaseRsp<Map<Integer, Map<Integer, PrefixEpisode>>>> getTikuEpisodes(@Path("kePrefix") String prefix,
                                                                            @Query("tiku_prefix") String tiku,
                                                                            @Query("tiku_ids") String ids,
                                                                            @Query("tiku_type") int type);
}
