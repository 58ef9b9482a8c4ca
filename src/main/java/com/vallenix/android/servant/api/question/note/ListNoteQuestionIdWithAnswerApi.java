/*
 * Lists QuestionIdWithAnswer records for a course's noted questions and decodes each JSON object
 * of the GET reply. The public constructor selects by category and the protected one by explicit
 * question ids. Each builds the matching nested form, and both forms send limit -1 and descending
 * order. The course id goes into the URL and is kept for getCourseId.
 */
package com.vallenix.android.servant.api.question.note;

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
 * list note of the category from newest.
 */
public class ListNoteQuestionIdWithAnswerApi extends
        AbsGetJsonArrayApi<ListNoteQuestionIdWithAnswerApi.ListNoteQuestionIdsForm, QuestionIdWithAnswer>
        implements ICourseApi {
    private final int courseId;

    public ListNoteQuestionIdWithAnswerApi(int courseId, int categoryId) {
        // Category mode: the form sends categoryId, limit and order, but no ids.
        super(CourseUrl.listNoteQuestionIdWithAnswerUrl(courseId), new ListNoteQuestionIdsForm(categoryId));
        this.courseId = courseId;
    }

    /**
     * Ids mode uses the same URL; only the query parameters differ, with ids sent instead of
     * categoryId.
     */
    protected ListNoteQuestionIdWithAnswerApi(int courseId, int[] questionIds) {
        super(CourseUrl.listNoteQuestionIdWithAnswerUrl(courseId), new ListNoteQuestionIdsForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListNoteQuestionIdWithAnswerApi.class.getSimpleName();
    }

    @Override
    protected QuestionIdWithAnswer decodeJson(JSONObject obj) throws DecodeResponseException {
        // Each element object of the reply becomes one QuestionIdWithAnswer.
        return JsonMapper.parseJsonObject(obj, QuestionIdWithAnswer.class);
    }

    public static class ListNoteQuestionIdsForm extends BaseForm {
        private static final String PARAM_CATEGORY_ID = "categoryId";
        private static final String PARAM_LIMIT = "limit";
        private static final String PARAM_ORDER = "order";
        private static final String VALUE_ORDER_DESC = "desc";
        private static final String PARAM_IDS = "ids";
        private static final String VALUE_ORDER_ASC = "asc";

        /**
         * Example: categoryId 12 gives categoryId=12, limit=-1, order=desc.
         */
        public ListNoteQuestionIdsForm(int categoryId) {
            addParam(PARAM_CATEGORY_ID, categoryId);
            addParam(PARAM_LIMIT, -1);
            addParam(PARAM_ORDER, VALUE_ORDER_DESC);
        }

        public ListNoteQuestionIdsForm(int[] questionIds) {
            // Ids are joined with commas, so {3, 7} is sent as ids=3,7 in the given order.
            addParam(PARAM_IDS, CollectionUtils.join(questionIds, ","));
            // Limit and order match the category constructor, so both modes request the same
            // ordering.
            addParam(PARAM_LIMIT, -1);
            addParam(PARAM_ORDER, VALUE_ORDER_DESC);
        }
    }
}
