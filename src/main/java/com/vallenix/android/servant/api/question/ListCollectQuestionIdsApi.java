/*
 * Fetches, as an int array, the ids of a course's collected questions with a GET, filtered either
 * by a category id or by a given set of question ids. Both forms also send a limit of -1 and
 * ascending order, and the course id is kept for getCourseId.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.constant.CourseUrl;

public class ListCollectQuestionIdsApi extends AbsGetIntArrayApi<ListCollectQuestionIdsApi.ListCollectQuestionIdsForm> implements ICourseApi {
    private final int courseId;

    public ListCollectQuestionIdsApi(int courseId, int categoryId) {
        super(CourseUrl.listCollectQuestionIdUrl(courseId), new ListCollectQuestionIdsForm(categoryId));
        this.courseId = courseId;
    }

    /**
     * Protected, so only subclasses or classes in this package can build the id-filtered variant.
     */
    protected ListCollectQuestionIdsApi(int courseId, int[] questionIds) {
        super(CourseUrl.listCollectQuestionIdUrl(courseId), new ListCollectQuestionIdsForm(questionIds));
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected String apiName() {
        return ListCollectQuestionIdsApi.class.getSimpleName();
    }

    public static class ListCollectQuestionIdsForm extends BaseForm {
        private static final String PARAM_CATEGORY_ID = "categoryId";
        private static final String PARAM_IDS = "ids";
        private static final String PARAM_LIMIT = "limit";

        private static final String PARAM_ORDER = "order";
        private static final String VALUE_ORDER_ASC = "asc";

        public ListCollectQuestionIdsForm(int categoryId) {
            // The category constructor sends categoryId where the other sends ids; the remaining
            // parameters are the same.
            addParam(PARAM_CATEGORY_ID, categoryId);
            addParam(PARAM_LIMIT, -1);
            addParam(PARAM_ORDER, VALUE_ORDER_ASC);
        }

        public ListCollectQuestionIdsForm(int[] ids) {
            // Ids are joined with commas, e.g. {3, 8, 15} becomes "3,8,15".
            addParam(PARAM_IDS, CollectionUtils.join(ids, ","));
            addParam(PARAM_LIMIT, -1);
            addParam(PARAM_ORDER, VALUE_ORDER_ASC);
        }
    }
}
