/*
 * Lists QuestionIdWithAnswer records for the error questions of one category in a course with a
 * GET, decoding each JSON object of the reply. There is only a category constructor. Its form
 * sends a fixed limit and ascending order. The course id goes into the URL and is kept for
 * getCourseId.
 */
package com.vallenix.android.servant.api.question.solution;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.question.solution.QuestionIdWithAnswer;

import org.json.JSONObject;

/**
 *
 * list the category's error questions from first to last.
 */
public class ListErrorQuestionIdWithAnswerApi extends
        AbsGetJsonArrayApi<ListErrorQuestionIdWithAnswerApi.ListErrorQuestionForm, QuestionIdWithAnswer>
        implements ICourseApi {
    private final int courseId;

    public ListErrorQuestionIdWithAnswerApi(int courseId, int categoryId) {
        // categoryId is the only filter a caller supplies; limit and order are fixed inside the
        // form.
        super(CourseUrl.listErrorQuestionIdWithAnswerUrl(courseId), new ListErrorQuestionForm(categoryId));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected QuestionIdWithAnswer decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, QuestionIdWithAnswer.class);
    }

    @Override
    protected String apiName() {
        return ListErrorQuestionIdWithAnswerApi.class.getSimpleName();
    }

    public static class ListErrorQuestionForm extends BaseForm {
        private static final String PARAM_CATEGORY_ID = "categoryId";
        private static final String PARAM_LIMIT = "limit";
        private static final String PARAM_ORDER = "order";
        /**
         * The constant is named VALUE_ORDRE_ASC; the value it sends is asc.
         */
        private static final String VALUE_ORDRE_ASC = "asc";

        public ListErrorQuestionForm(int categoryId) {
            addParam(PARAM_CATEGORY_ID, categoryId);
            // The collect and note list forms send -1 as the limit, but this one sends 10000.
            addParam(PARAM_LIMIT, 10000);
            addParam(PARAM_ORDER, VALUE_ORDRE_ASC);
        }
    }
}
