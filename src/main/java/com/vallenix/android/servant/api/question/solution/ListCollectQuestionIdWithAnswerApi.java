/*
 * Lists QuestionIdWithAnswer records for a course's collected questions through a GET, decoding
 * each JSON object of the reply. The public constructor filters by category and the protected one
 * by explicit question ids. Each builds the matching nested form, and both forms send limit -1 and
 * ascending order. The course id shapes the URL and is kept for getCourseId.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;

import org.json.JSONObject;

/**
 *
 * list the category's collected questions from first to last.
 */
public class ListCollectQuestionIdWithAnswerApi extends
        AbsGetJsonArrayApi<ListCollectQuestionIdWithAnswerApi.ListCollectQuestionIdsForm, QuestionIdWithAnswer>
        implements ICourseApi {
    private final int courseId;

    public ListCollectQuestionIdWithAnswerApi(int courseId, int categoryId) {
        // Category mode sends categoryId, limit and order, but no ids.
        super(CourseUrl.listCollectQuestionIdWithAnswerUrl(courseId), new ListCollectQuestionIdsForm(categoryId));
        this.courseId = courseId;
    }

    protected ListCollectQuestionIdWithAnswerApi(int courseId, int[] questionIds) {
        // Same URL as the category constructor; the only difference is that ids replace categoryId
        // in the query.
        super(CourseUrl.listCollectQuestionIdWithAnswerUrl(courseId), new ListCollectQuestionIdsForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListCollectQuestionIdWithAnswerApi.class.getSimpleName();
    }

    @Override
    protected QuestionIdWithAnswer decodeJson(JSONObject obj) throws DecodeResponseException {
        // Each element object of the reply is mapped onto one QuestionIdWithAnswer.
        return JsonMapper.parseJsonObject(obj, QuestionIdWithAnswer.class);
    }

    public static class ListCollectQuestionIdsForm extends BaseForm {
        private static final String PARAM_CATEGORY_ID = "categoryId";
        private static final String PARAM_LIMIT = "limit";
        private static final String PARAM_ORDER = "order";
        private static final String VALUE_ORDER_ASC = "asc";
        private static final String PARAM_IDS = "ids";

        public ListCollectQuestionIdsForm(int categoryId) {
            // Example: categoryId 5 is sent as categoryId=5, limit=-1, order=asc.
            addParam(PARAM_CATEGORY_ID, categoryId);
            addParam(PARAM_LIMIT, -1);
            addParam(PARAM_ORDER, VALUE_ORDER_ASC);
        }

        public ListCollectQuestionIdsForm(int[] questionIds) {
            // Question ids are joined with commas, so {8, 2, 9} goes out as ids=8,2,9 in the given
            // order.
            addParam(PARAM_IDS, CollectionUtils.join(questionIds, ","));
            addParam(PARAM_LIMIT, -1);
            // Same limit and order as the category form, so both modes request ascending order.
            addParam(PARAM_ORDER, VALUE_ORDER_ASC);
        }
    }
}
