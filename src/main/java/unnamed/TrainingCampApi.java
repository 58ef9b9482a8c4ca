package unnamed;
import io.reactivex.Observable;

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
    /**
     * contentType is a long here but an int in hasTrialPopupWithContent.
     */
    @hbf("/android/v3/user_shuati_trial/add_trial_shuati")
    Observable<BaseRsp<Boolean>> addTrialShuati(@ubf("content_id") long contentId,
                                         @ubf("content_type") long contentType);

    @pbf("/android/v3/user_shuati/unlock")
    Observable<BaseRsp<Boolean>> unlockShuati(@ubf("class_type_id") int classTypeId,
                                       @ubf("shuati_content_id") int shuatiContentId);

    @pbf("/android/v3/user_shuati/comment")
    Observable<BaseRsp<Boolean>> commentCamp(@cbf RateCampDialog.RateReq req);

    @hbf("/android/v3/user_shuati_trial/has_trial_popup")
    Observable<BaseRsp<TrialRetainDesc>> hasTrialPopup(@ubf("tiku_prefix") String tiku,
                                                @ubf("quiz_id") int quizId);
    @hbf("/android/v3/user_shuati_trial/content_details")
    Observable<BaseRsp<List<SaleContent>>> getContentDetails(@ubf("sale_center_id") long saleCenterId);
    @hbf("/android/v3/user_shuati/my")
    Observable<BaseRsp<List<CampItem>>> getMyCamp(@ubf("tiku_prefix") String tiku);

    @hbf("/android/v3/user_shuati_trial/guide")
    Observable<BaseRsp<FullGuideCenter.SaleGuide>> getSaleGuide(@ubf("guide_id") int guideId);
    /**
     * This uses the same path as hasTrialPopup and additionally sends the content id and type.
     */
    @hbf("/android/v3/user_shuati_trial/has_trial_popup")
    Observable<BaseRsp<TrialRetainDesc>> hasTrialPopupWithContent(@ubf("tiku_prefix") String tiku,
                                                           @ubf("quiz_id") int quizId,
                                                           @ubf("content_id") long contentId,
                                                           @ubf("content_type") int contentType);
    /**
     * Parameter names differ from the query keys: source is sent as biz_name, guideId as
     * selected_guide_id and prefix as tiku_prefix.
     */
    @hbf("/android/v3/user_shuati_trial/simple")
    Observable<BaseRsp<GuideCenter>> getSimpleGuide(@ubf("biz_name") String source,
                                             @ubf("guide_center_id") long guideCenterId,
                                             @ubf("selected_guide_id") int guideId,
                                             @ubf("tiku_prefix") String prefix,
                                             @ubf("quiz_id") int quizId);

    /**
     * prefix fills the {kePrefix} path segment. The result is a map nested two levels deep under
     * integer keys.
     */
    @hbf("/android/{kePrefix}/v3/episodes/tiku_episodes_with_multi_type")
    Observable<BaseRsp<Map<Integer, Map<Integer, PrefixEpisode>>>> getTikuEpisodes(@tbf("kePrefix") String prefix,
                                                                            @ubf("tiku_prefix") String tiku,
                                                                            @ubf("tiku_ids") String ids,
                                                                            @ubf("tiku_type") int type);
}
