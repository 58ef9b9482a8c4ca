/*
 * Fetches share information for several kinds of content and decodes the JSON reply into a
 * ShareInfo. Each static factory pairs a form carrying a numeric type code, and usually an id,
 * with the matching URL. Course-bound kinds use the course share URL, while the rank report uses a
 * course-set URL and no course. getCourseId reports the course the request was built for.
 */
package com.vallenix.android.servant.api.addon;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.ShareInfo;

import org.json.JSONObject;

public class GetShareInfoApi extends AbsGetJsonApi<GetShareInfoApi.GetShareInfoForm, ShareInfo> implements ICourseApi {
    /**
     * Left at 0 when the rank-report constructor is used, so getCourseId returns 0 for such
     * requests.
     */
    private int courseId;

    public static GetShareInfoApi newGetUserReportShareInfoApi(int courseId) {
        return new GetShareInfoApi(courseId, GetShareInfoForm.newGetUserReportShareInfoForm());
    }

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
        // The rank report needs no course id; its type id goes in the form's id parameter.
        return new GetShareInfoApi(GetShareInfoForm.newGetRankReportShareInfoForm(typeId));
    }

    private GetShareInfoApi(int courseId, GetShareInfoForm form) {
        // The course id selects the course's share URL and is also kept for getCourseId.
        super(CourseUrl.getShareInfoUrl(courseId), form);
        this.courseId = courseId;
    }

    private GetShareInfoApi(GetShareInfoForm form) {
        super(CourseSetUrl.rankShareUrl(), form);
    }

    @Override
    protected ShareInfo decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, ShareInfo.class);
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
     * Type codes used by the factories: 1 user report, 2 paper report, 3 quick report, 5 rank
     * report, 10 question; only the user report omits the id parameter.
     */
    protected static class GetShareInfoForm extends BaseForm {

        private static final String PARAM_TYPE = "type";
        private static final String PARAM_ID = "id";

        private GetShareInfoForm(int type, int id) {
            // Type is added before id; the id is an exercise, question or rank type id, depending
            // on the factory.
            addParam(PARAM_TYPE, type);
            addParam(PARAM_ID, id);
        }

        private GetShareInfoForm(int type) {
            addParam(PARAM_TYPE, type);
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
            return new GetShareInfoForm(5, typeId);
        }

    }
}
