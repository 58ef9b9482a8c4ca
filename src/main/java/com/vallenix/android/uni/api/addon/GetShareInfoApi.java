/*
 * Builds share-info requests for several kinds of content through static factories, each pairing a
 * target URL with a form that carries a type code and, for some kinds, an id. Course-scoped shares
 * use the course share URL and remember the course id for ICourseApi. Rank and lottery shares use
 * the course-set rank share URL, and general shares use a caller-given URL with an empty form; in
 * these three cases getCourseId returns the field's default 0. The JSON response is parsed into
 * ShareInfo.
 */
package com.vallenix.android.uni.api.addon;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.ShareInfo;

import org.json.JSONObject;

/**
 * 获取分享信息接口
 */
public class GetShareInfoApi extends AbsGetJsonApi<GetShareInfoApi.GetShareInfoForm, ShareInfo> implements ICourseApi {

    /**
     * Set only by the course constructor; it stays 0 for rank, lottery and general requests.
     */
    private int courseId;

    public static GetShareInfoApi newGetUserReportShareInfoApi(int courseId) {
        return new GetShareInfoApi(courseId, GetShareInfoForm.newGetUserReportShareInfoForm());
    }

    /**
     * Quick and paper reports both take an exercise id but send different type codes: 3 for quick,
     * 2 for paper.
     */
    public static GetShareInfoApi newGetQuickReportShareInfoApi(int courseId, int exerciseId) {
        return new GetShareInfoApi(courseId, GetShareInfoForm.newGetQuickReportShareInfoForm(exerciseId));
    }

    public static GetShareInfoApi newGetPaperReportShareInfoApi(int courseId, int exerciseId) {
        return new GetShareInfoApi(courseId, GetShareInfoForm.newGetPaperReportShareInfoForm(exerciseId));
    }

    public static GetShareInfoApi newGetQuestionShareInfoApi(int courseId, int questionId) {
        return new GetShareInfoApi(courseId, GetShareInfoForm.newGetQuestionShareInfoForm(questionId));
    }


    public static GetShareInfoApi newGetRankReportShareInfoApi(int typeId) {
        return new GetShareInfoApi(GetShareInfoForm.newGetRankReportShareInfoForm(typeId));
    }

    /**
     * A lottery card's award share goes to the course set's share info with the card type and
     * award id; like rank share it has no course.
     */
    public static GetShareInfoApi newGetLotteryShareInfoApi(int lotteryCardType, int awardId) {
        return new GetShareInfoApi(GetShareInfoForm.newGetLotteryShareInfoForm(lotteryCardType, awardId));
    }

    public static GetShareInfoApi newGeneralShareInfoApi(String shareInfoUrl) {
        return new GetShareInfoApi(shareInfoUrl, GetShareInfoForm.newGeneralShareInfoForm());
    }

    /**
     * Only this constructor sets courseId, which getCourseId later reports through ICourseApi.
     */
    private GetShareInfoApi(int courseId, GetShareInfoForm form) {
        super(CourseUrl.getShareInfoUrl(courseId), form);
        this.courseId = courseId;
    }

    private GetShareInfoApi(GetShareInfoForm form) {
        // Rank and lottery factories both use this constructor, so their requests differ only in
        // the form parameters.
        super(CourseSetUrl.rankShareUrl(), form);
    }

    private GetShareInfoApi(String shareInfoUrl, GetShareInfoForm form) {
        // The URL is taken from the caller unchanged; the general factory pairs it with an empty
        // form.
        super(shareInfoUrl, form);
    }

    @Override
    protected ShareInfo decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, ShareInfo.class);
    }

    @Override
    protected String apiName() {
        return GetShareInfoApi.class.getSimpleName();
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    /**
     * Each factory fixes the type code and, where there is one, adds the id under the id
     * parameter; lottery shares instead use the card type as the type code and add awardId. For
     * example, newGetQuickReportShareInfoForm(42) sends type=3 and id=42.
     */
    protected static class GetShareInfoForm extends BaseForm {

        private static final String PARAM_TYPE = "type";
        private static final String AWARD_ID = "awardId";
        private static final String PARAM_ID = "id";

        private GetShareInfoForm() {
        }

        private GetShareInfoForm(int type) {
            addParam(PARAM_TYPE, type);
        }

        private GetShareInfoForm(int type, int id) {
            addParam(PARAM_TYPE, type);
            addParam(PARAM_ID, id);
        }

        public static GetShareInfoForm newGetUserReportShareInfoForm() {
            return new GetShareInfoForm(1);
        }

        public static GetShareInfoForm newGetQuickReportShareInfoForm(int exerciseId) {
            return new GetShareInfoForm(3, exerciseId);
        }

        public static GetShareInfoForm newGetPaperReportShareInfoForm(int exerciseId) {
            return new GetShareInfoForm(2, exerciseId);
        }

        public static GetShareInfoForm newGetQuestionShareInfoForm(int questionId) {
            return new GetShareInfoForm(10, questionId);
        }

        public static GetShareInfoForm newGetRankReportShareInfoForm(int typeId) {
            // Rank shares send type 5, with the type id under the id parameter.
            return new GetShareInfoForm(5, typeId);
        }

        public static GetShareInfoForm newGetLotteryShareInfoForm(int lotteryCardType, int awardId) {
            // The caller's card type goes straight into the type parameter, with no fixed code as
            // in the other factories.
            GetShareInfoForm form = new GetShareInfoForm(lotteryCardType);
            form.addParam(AWARD_ID, awardId);
            return form;
        }

        public static GetShareInfoForm newGeneralShareInfoForm() {
            // No parameters are added, so the request relies entirely on the caller's URL.
            return new GetShareInfoForm();
        }
    }
}
